/*
 * Adapts a list to RecyclerView. The item count comes from the list and is zero when the list is
 * null. Each bind looks up the row's item and passes it to the subclass's three-argument
 * onBindViewHolder, so subclasses never index the list themselves.
 */
package com.dalmevex.mall.nursemallnew.view.swipetoloadlayout;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

/**
 * RecyclerView adapter over a list; subclasses bind each row with its item.
 */
public abstract class BaseRecyclerAdapter<VH extends BaseRecyclerAdapter.BaseRecyclerViewHolder, T> extends RecyclerView.Adapter<VH> {

    /**
     * Holds the caller's list by reference, as assigned in the constructor, so later changes to
     * that list are what the adapter reads.
     */
    protected List<T> mDataList;

    public BaseRecyclerAdapter(List<T> dataList) {
        mDataList = dataList;
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        onBindViewHolder(holder, position, mDataList.get(position));
    }

    public abstract void onBindViewHolder(VH holder, int position, T data);

    public static class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {
        public BaseRecyclerViewHolder(View itemView) {
            super(itemView);
        }
    }
}
