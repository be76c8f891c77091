/*
 * An AppCompatActivity subclass whose onCreate only calls the superclass and adds no setup of its
 * own.
 */
package com.dalmevex.mall.nursemallnew.liuniu.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

public class BaseCallActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
