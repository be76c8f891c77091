/*
 * Shows one promotion that is passed in as JSON. start serializes the model into the extra.
 * initData parses it back and either loads its url in a JavaScript-enabled WebView or shows its
 * picture and text. Back walks the WebView's history before it leaves the screen.
 */
package com.dalmevex.mall.nursemallnew.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmevex.mall.nursemallnew.R;
import com.dalmevex.mall.nursemallnew.model.ActivityListItemModel;
import com.dalmevex.mall.nursemallnew.utils.GsonnUtils;
import com.dalmevex.mall.nursemallnew.utils.ImageUtils;
import com.dalmevex.mall.nursemallnew.utils.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 活动页：有 url 时打开活动网页，否则显示活动图片和说明。活动以 JSON 放在 extra "data"。
 */
@ContentView(R.layout.activity_huodong)
public class HuodongBaseActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.left_icon)
    private LinearLayout left_icon;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.web_view)
    private WebView web_view;
    @ViewInject(R.id.huodong_img)
    private SimpleDraweeView huodong_img;
    @ViewInject(R.id.huodong_content)
    private TextView huodong_content;

    public static void start(Context context, ActivityListItemModel model) {
        Intent intent = new Intent(context, HuodongBaseActivity.class);
        // The whole model travels as one JSON string, so initData parses it back with the same
        // class.
        intent.putExtra("data", GsonnUtils.getInstance().getGson().toJson(model));
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        web_view.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        web_view.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        ActivityListItemModel model = GsonnUtils.getInstance().getGson().fromJson(getIntent().getStringExtra("data"), ActivityListItemModel.class);
        // Gson returns null when the extra is missing. The screen then keeps its default layout
        // and title.
        if (model == null) {
            return;
        }
        title.setText(StringUtils.isNoEmpty(model.getTitle()) ? model.getTitle() : "活动");
        if (StringUtils.isNoEmpty(model.getUrl())) {
            // Only the branch taken is made visible. The views of the other branch keep the
            // visibility they have in the layout.
            web_view.setVisibility(View.VISIBLE);
            web_view.loadUrl(model.getUrl());
        } else {
            huodong_img.setVisibility(View.VISIBLE);
            huodong_img.setImageURI(ImageUtils.getFullUrl(model.getPicture()));
            huodong_content.setText(model.getContent());
        }
    }

    @Override
    protected void bindListener() {
        left_icon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_icon) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes to the previous web page while one exists, and closes the screen only when the
        // history is used up. In the picture branch the WebView has no history, so back closes at
        // once.
        if (web_view.canGoBack()) {
            web_view.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
