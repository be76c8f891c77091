/*
 * Lists input tips in a two-line platform row, with the Tip name above its district.
 */
package com.dalmevex.mall.nursemallnew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.help.Tip;

import java.util.List;

/**
 * Input tips: name and district of each Tip, over the caller's list kept by reference.
 */
public class LocaitonTipAdapter extends BaseAdapter {

    private List<Tip> tips;
    private Context context;

    public LocaitonTipAdapter(List<Tip> tips, Context context) {
        this.tips = tips;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Counts the caller's list directly. Adding tips to it and calling notifyDataSetChanged
        // updates the rows.
        return tips.size();
    }

    @Override
    public Object getItem(int i) {
        return tips.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // The platform two-line layout supplies text1 and text2, and rows are inflated only
            // when none can be reused.
            view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, viewGroup, false);
        }
        // Both texts are set on every bind, so a reused row never shows text left over from an
        // earlier tip.
        Tip tip = tips.get(i);
        ((TextView) view.findViewById(android.R.id.text1)).setText(tip.getName());
        ((TextView) view.findViewById(android.R.id.text2)).setText(tip.getDistrict());
        return view;
    }
}
