/*
 * Shows one or more pictures in a BannerView from the comma-separated "imgUrl" intent extra, and
 * closes when a picture or the back icon is tapped. initData turns each URL into a BannerModel and
 * hands the list to the banner. If the extra is empty, the screen closes at once.
 */
package com.dalmevex.mall.nursemallnew.liuniu.activity.viewPicture;

import android.view.View;
import android.widget.LinearLayout;

import com.dalmevex.mall.nursemallnew.R;
import com.dalmevex.mall.nursemallnew.activity.BaseActivity;
import com.dalmevex.mall.nursemallnew.model.BannerModel;
import com.dalmevex.mall.nursemallnew.utils.StringUtils;
import com.dalmevex.mall.nursemallnew.view.BannerView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_view_picture)
public class ViewPictureActivity extends BaseActivity{
    @ViewInject(R.id.banner)
    private BannerView mBannerView;
    @ViewInject(R.id.left_icon)
    private LinearLayout left_icon;

    private List<BannerModel> mBannerModels;

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        mBannerModels = new ArrayList<>();
        String url =getIntent().getStringExtra("imgUrl");
        if (StringUtils.isNoEmpty(url)){
            // A comma-separated value gives one model per part. For example, "a,b" gives two
            // pictures; Java's split drops trailing empty parts, so "a,b," also gives two.
            if (url.contains(",")){
                String[] urls = url.split(",");
                for (String str :urls) {
                    BannerModel bannerModel = new BannerModel();
                    bannerModel.setImg(str);
                    mBannerModels.add(bannerModel);
                }
            }else{
                BannerModel bannerModel = new BannerModel();
                bannerModel.setImg(url);
                mBannerModels.add(bannerModel);
            }

            // stopAutoPlay is called both before and after setViewRes.
            mBannerView.stop();
            mBannerView.stopAutoPlay();
            mBannerView.setViewRes(mBannerModels);
            mBannerView.stopAutoPlay();
        }else{
            // When StringUtils.isNoEmpty rejects the extra, the screen closes without showing
            // anything.
            finish();
        }

    }

    @Override
    protected void bindListener() {
        // Tapping any picture closes the viewer, the same as the back icon.
        mBannerView.setOnBannerItemClickListener(new BannerView.OnBannerItemClickListener(){

            @Override
            public void onItemClick(int pos) {
                finish();
            }
        });

        left_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


}
