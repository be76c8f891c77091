/*
 * Displays the app_background layout with no view setup, data loading or listeners, since every
 * BaseActivity hook is empty.
 */
package com.dalmevex.mall.nursemallnew.activity;

import com.dalmevex.mall.nursemallnew.R;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.app_background)
public class AppBackgroundActivity extends BaseActivity {
    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindListener() {

    }
}
