/*
 * Binds each NoticeBean into list_item_notice: getType() picks which of two image views is
 * visible, and the title, add time and content are copied as text. Type "1" shows image1, and
 * types "2" and "3" both show image.
 */
package com.dalmevex.mall.nursemallnew.liuniu.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmevex.mall.nursemallnew.R;
import com.dalmevex.mall.nursemallnew.liuniu.model.NoticeBean;

import java.util.List;

public class SystemNoticeAdapter extends BaseQuickAdapter<NoticeBean, BaseViewHolder> {

    public SystemNoticeAdapter(@Nullable List<NoticeBean> data) {
        super(R.layout.list_item_notice, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeBean item) {

        SimpleDraweeView image = helper.getView(R.id.image);
        SimpleDraweeView image1 = helper.getView(R.id.image1);
        // getType() is compared with equals, so it must be non-null.
        if (item.getType().equals("1")) {
            image1.setVisibility(View.VISIBLE);
            image.setVisibility(View.GONE);
        } else if (item.getType().equals("2")) {
            image1.setVisibility(View.GONE);
            image.setVisibility(View.VISIBLE);
        }else if (item.getType().equals("3")){
            image1.setVisibility(View.GONE);
            image.setVisibility(View.VISIBLE);
        }

        // Title, time and content are shown exactly as the model gives them; the time is not
        // formatted.
        helper.setText(R.id.title,item.getTitle());
        helper.setText(R.id.time,item.getAdd_time());
        helper.setText(R.id.content,item.getContent());
    }
}
