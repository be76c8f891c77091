/*
 * Shows certificate pictures as square grid cells, one per string in the list, after stripping the
 * key: marker.
 */
package com.dalmevex.mall.nursemallnew.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.dalmevex.mall.nursemallnew.utils.ImageUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Grid of a nurse's certificate pictures; entries may carry a "key:" prefix.
 */
public class SeniorityGridAdapter extends BaseAdapter {

    private Context context;
    /**
     * May be null, in which case getCount reports zero.
     */
    private List<String> urls;

    public SeniorityGridAdapter(Context context, List<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return urls == null ? 0 : urls.size();
    }

    @Override
    public Object getItem(int i) {
        return urls.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        SimpleDraweeView img = (SimpleDraweeView) view;
        if (img == null) {
            img = new SimpleDraweeView(context);
            img.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Aspect ratio 1 with full cell width gives square cells.
            img.setAspectRatio(1f);
        }
        // replace removes every occurrence of key:, not only a leading one. key:abc.jpg becomes
        // abc.jpg, and a value without the marker passes through unchanged before
        // ImageUtils.getFullUrl.
        img.setImageURI(ImageUtils.getFullUrl(urls.get(i).replace("key:", "")));
        return img;
    }
}
