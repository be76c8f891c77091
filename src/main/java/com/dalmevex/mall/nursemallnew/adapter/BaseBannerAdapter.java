/*
 * Supplies items to a VerticalBannerView and uses a DataSetObservable to tell registered observers
 * when the items are replaced.
 */
package com.dalmevex.mall.nursemallnew.adapter;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;

import com.dalmevex.mall.nursemallnew.view.VerticalBannerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Adapter of a VerticalBannerView: getView creates an item view, setItem binds one item to it.
 */
public abstract class BaseBannerAdapter<T> {

    /**
     * The list constructor and setData both replace a null list with an empty one.
     */
    private List<T> mDatas;
    private final DataSetObservable mObservable = new DataSetObservable();

    public BaseBannerAdapter(List<T> datas) {
        // The list is kept by reference. Later edits to it are seen without any notification, and
        // only setData triggers a refresh.
        mDatas = datas == null ? new ArrayList<T>() : datas;
    }

    public BaseBannerAdapter(T[] datas) {
        // The array is copied into a new ArrayList, so the adapter's list does not write through
        // to the caller's array.
        mDatas = new ArrayList<>(Arrays.asList(datas));
    }

    /**
     * Replaces the items; the banner showing this adapter refreshes.
     */
    public void setData(List<T> datas) {
        mDatas = datas == null ? new ArrayList<T>() : datas;
        // Each registered observer gets onChanged, which is how the banner learns to refresh.
        mObservable.notifyChanged();
    }

    public int getCount() {
        return mDatas.size();
    }

    public T getItem(int position) {
        return mDatas.get(position);
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        mObservable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        mObservable.unregisterObserver(observer);
    }

    public abstract View getView(VerticalBannerView parent);

    public abstract void setItem(View view, T data);
}
