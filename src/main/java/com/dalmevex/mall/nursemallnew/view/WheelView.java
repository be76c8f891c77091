/*
 * Vertical picker built from LinearLayout rows. buildItems makes visibleItems children from the
 * adapter, centred on currentItem, with empty rows past either end and the current row at full
 * alpha. The view takes every touch itself. A drag changes currentItem a whole row at a time
 * through setCurrentItem, which clamps the index and notifies the change listeners. A tap with no
 * drag reports the row under the finger. Scroll listeners hear when a drag starts moving the wheel
 * and when it ends.
 */
package com.dalmevex.mall.nursemallnew.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.dalmevex.mall.nursemallnew.adapter.WheelViewAdapter;
import com.dalmevex.mall.nursemallnew.listener.OnWheelChangedListener;
import com.dalmevex.mall.nursemallnew.listener.OnWheelClickedListener;
import com.dalmevex.mall.nursemallnew.listener.OnWheelScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel picker: shows the current item in the middle of visibleItems rows; dragging moves the
 * current item one row per item height, a tap reports the tapped item.
 */
public class WheelView extends LinearLayout {

    private WheelViewAdapter adapter;
    /**
     * visibleItems defaults to 5, which gives two rows above the current one and two below.
     */
    private int currentItem, visibleItems = 5;
    private float lastY;
    private boolean scrolling;
    private List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private List<OnWheelClickedListener> clickingListeners = new ArrayList<>();
    private List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    private DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Keeps the current item inside the new count, e.g. current 7 on a list shrunk to 3
            // items becomes 2 and the listeners are told. The rows are then rebuilt for the new
            // data.
            setCurrentItem(Math.min(currentItem, Math.max(0, adapter.getItemsCount() - 1)));
            buildItems();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = viewAdapter;
        adapter.registerDataSetObserver(observer);
        // Set directly, so a new adapter starts at item 0 without telling the change listeners.
        currentItem = 0;
        buildItems();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        buildItems();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        // With no adapter or no items, currentItem is left unchanged.
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
        // Listeners fire only on a real change, after the rows are rebuilt.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            buildItems();
            for (OnWheelChangedListener l : changingListeners) {
                l.onChanged(this, old, index);
            }
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private void buildItems() {
        if (adapter == null) {
            return;
        }
        // Old rows are handed back to the adapter by row position as cached views, so the adapter
        // can reuse them.
        List<View> cached = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            cached.add(getChildAt(i));
        }
        removeAllViews();
        for (int i = 0; i < visibleItems; i++) {
            // Example: 5 rows with currentItem 0 ask for -2..2, so the top two rows are empty
            // items.
            int index = currentItem - visibleItems / 2 + i;
            View old = i < cached.size() ? cached.get(i) : null;
            View item = index >= 0 && index < adapter.getItemsCount()
                    ? adapter.getItem(index, old, this) : adapter.getEmptyItem(old, this);
            item.setAlpha(index == currentItem ? 1f : 0.4f);
            addView(item);
        }
    }

    private int itemHeight() {
        // The height is shared evenly by the rows and never drops below 1, so the divisions in
        // onTouchEvent can't divide by zero; e.g. 250 px over 5 rows is 50.
        return getChildCount() == 0 ? 1 : Math.max(1, getHeight() / getChildCount());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Always intercepts, so rows never get touches and all handling happens here.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                // Keeps parents, such as a scroll view, from taking the drag away.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging up moves to later items. Example: 120 px up with 50 px rows gives 2
                // steps; lastY moves 100 px, keeping the 20 px remainder toward the next step.
                int steps = (int) ((lastY - ev.getY()) / itemHeight());
                if (steps != 0) {
                    if (!scrolling) {
                        scrolling = true;
                        for (OnWheelScrollListener l : scrollingListeners) {
                            l.onScrollingStarted(this);
                        }
                    }
                    lastY -= steps * itemHeight();
                    setCurrentItem(currentItem + steps);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrolling) {
                    scrolling = false;
                    for (OnWheelScrollListener l : scrollingListeners) {
                        l.onScrollingFinished(this);
                    }
                } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    // Maps the row under the finger to an item. With current 7, 5 rows and a tap
                    // at y 130 with 50 px rows, the row is 2, so the item is 7 - 2 + 2 = 7. Empty
                    // rows outside the list report nothing.
                    int index = currentItem - visibleItems / 2 + (int) (ev.getY() / itemHeight());
                    if (adapter != null && index >= 0 && index < adapter.getItemsCount()) {
                        for (OnWheelClickedListener l : clickingListeners) {
                            l.onItemClicked(this, index);
                        }
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
