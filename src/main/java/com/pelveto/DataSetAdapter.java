/*
 * Wraps a list of items for VerticalRollingTextView. getCount treats a null list as empty, and
 * getText turns the item at a position into display text through the subclass's text method.
 */
package com.pelveto;

import java.util.List;

/**
 * Items of a VerticalRollingTextView and the text shown for each.
 */
public abstract class DataSetAdapter<T> {

    private List<T> mData;

    public DataSetAdapter(List<T> data) {
        mData = data;
    }

    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public String getText(int position) {
        return text(getItem(position));
    }

    protected abstract String text(T data);
}
