/*
 * Lists map search results in a two-line platform row, with the PoiItem title above its snippet.
 */
package com.dalmevex.mall.nursemallnew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;

import java.util.List;

/**
 * Nearby places: title and address of each PoiItem, over the caller's list kept by reference.
 */
public class LocaitonPoiAdapter extends BaseAdapter {

    private List<PoiItem> poiItems;
    /**
     * Used only to inflate rows.
     */
    private Context context;

    public LocaitonPoiAdapter(List<PoiItem> poiItems, Context context) {
        this.poiItems = poiItems;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Reads the caller's list by reference. The caller updates that list and calls
        // notifyDataSetChanged to refresh the rows.
        return poiItems.size();
    }

    @Override
    public Object getItem(int i) {
        return poiItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // The platform two-line layout supplies text1 and text2. A recycled row is rebound
            // without inflating again.
            view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, viewGroup, false);
        }
        PoiItem poiItem = poiItems.get(i);
        ((TextView) view.findViewById(android.R.id.text1)).setText(poiItem.getTitle());
        ((TextView) view.findViewById(android.R.id.text2)).setText(poiItem.getSnippet());
        return view;
    }
}
