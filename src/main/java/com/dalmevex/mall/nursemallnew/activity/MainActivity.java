/*
 * An empty BaseActivity subclass whose view, data and listener hooks do nothing.
 */
package com.dalmevex.mall.nursemallnew.activity;

public class MainActivity extends BaseActivity {


    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void bindListener() {

    }

}
