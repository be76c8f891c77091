/*
 * Shows one of two fixed texts held in the layout, chosen by the int extra type that start puts
 * in.
 */
package com.dalmevex.mall.nursemallnew.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmevex.mall.nursemallnew.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 注册页的协议文字：type 1 用户服务协议，type 2 隐私政策。
 */
@ContentView(R.layout.activity_text_info)
public class TextInfoActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.left_icon)
    private LinearLayout left_icon;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.text_agreement)
    private TextView text_agreement;
    @ViewInject(R.id.text_privacy)
    private TextView text_privacy;

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, TextInfoActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // A missing extra defaults to 1. Any value other than 2, such as 0 or 3, shows the user
        // agreement.
        boolean privacy = getIntent().getIntExtra("type", 1) == 2;
        title.setText(privacy ? "隐私政策" : "用户服务协议");
        // Both texts live in the layout and exactly one is made visible. The title and the visible
        // text follow the same flag, so they always agree.
        text_agreement.setVisibility(privacy ? View.GONE : View.VISIBLE);
        text_privacy.setVisibility(privacy ? View.VISIBLE : View.GONE);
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
}
