package com.dalmevex.mall.nursemallnew.adapter;

import android.view.View;

import java.util.List;

/**
 * One list view per page; the same contract as HomeKindViewPageAdapter.
 */
public class ListViewPageAdapter extends HomeKindViewPageAdapter {

    public ListViewPageAdapter(List<View> viewList) {
        super(viewList);
    }
}
