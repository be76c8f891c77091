package com.dalmevex.mall.nursemallnew.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Adapter contract for a wheel picker. getItem supplies one view per index. getEmptyItem supplies
 * filler views and sets the wheel's width. Observers are registered so the wheel can redraw when
 * the data changes.
 */
public interface WheelViewAdapter {

    /**
     * Gets items count.
     *
     * @return the number of items in the adapter
     */
    int getItemsCount();

    /**
     * Gets a View that displays the given item data.
     *
     * @param index       The index of the item view
     * @param cachedView  The old view to reuse if possible. Note: You should check that this view is non-null and of an appropriate type before using.
     *                    If it is not possible to convert this view for display, create a new TextView
     * @param parent      The parent that this view will eventually be attached to
     * @return A View that displays the given item data
     */
    View getItem(int index, View cachedView, ViewGroup parent);

    /**
     * Gets a View that displays an empty item view.
     * Wheel view will determine the width from this view
     *
     * @param cachedView  The old view to reuse if possible.Note: You should check that this view is non-null and of an appropriate type before using.
     *                    If it is not possible to convert this view for display, create a new TextView
     * @param parent      The parent that this view will eventually be attached to
     * @return An empty View that acts as a blank filler
     */
    View getEmptyItem(View cachedView, ViewGroup parent);

    /**
     * Register an observer that is called when changes happen to the data
     * used by this adapter.
     *
     * @param observer The observer to register
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer that has previously been registered with this
     * adapter via {@link #registerDataSetObserver}.
     *
     * @param observer The observer to unregister
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
