/*
 * Shows a static about screen whose only interaction is the back control. bindListener wires
 * left_icon to onClick, which finishes the activity, and initBarColor switches the status bar to
 * base_color and calls setIndark(true).
 */
package com.dalmevex.mall.nursemallnew.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.dalmevex.mall.nursemallnew.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_about_info)
public class AboutInfoActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.left_icon)
    LinearLayout left_icon;
    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindListener() {
        left_icon.setOnClickListener(this);
    }

    @Override
    public void initBarColor() {
        changeBarColor(R.color.base_color);
        setIndark(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                // Closing the activity is the only action; taps on any other view id fall through
                // the switch and do nothing.
                finish();
                break;
        }
    }
}
