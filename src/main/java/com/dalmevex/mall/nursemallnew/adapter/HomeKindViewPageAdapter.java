/*
 * Pages a ViewPager through a set of ready-made views. Each page is added to the container when
 * the pager needs it and removed when the pager drops it.
 */
package com.dalmevex.mall.nursemallnew.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager adapter whose pages are the caller's list of views, kept by reference.
 */
public class HomeKindViewPageAdapter extends PagerAdapter {

    private List<View> viewList;

    public HomeKindViewPageAdapter(List<View> viewList) {
        this.viewList = viewList;
    }

    @Override
    public int getCount() {
        return viewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = viewList.get(position);
        // A view can have only one parent, so it is detached from any earlier container first.
        // Otherwise addView would throw IllegalStateException.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages no longer in the list are dropped after notifyDataSetChanged.
        int index = viewList.indexOf(object);
        // Pages still in the list report their current index. After the caller edits the list and
        // calls notifyDataSetChanged, those pages move to their new positions instead of being
        // dropped.
        return index < 0 ? POSITION_NONE : index;
    }
}
