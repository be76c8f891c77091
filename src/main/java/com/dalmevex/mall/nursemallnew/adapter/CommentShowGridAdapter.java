/*
 * Shows a comment's pictures as square image cells in a grid, one per PictureItem. Each picture is
 * loaded from its key through ImageUtils.getFullUrl.
 */
package com.dalmevex.mall.nursemallnew.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.dalmevex.mall.nursemallnew.model.PictureItem;
import com.dalmevex.mall.nursemallnew.utils.ImageUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Read-only grid of a comment's pictures (CommentImageGridAdapter without the delete button).
 */
public class CommentShowGridAdapter extends BaseAdapter {

    /**
     * Kept by reference and may be null. getCount turns null into zero.
     */
    private List<PictureItem> imgList;

    public CommentShowGridAdapter(List<PictureItem> imgList) {
        this.imgList = imgList;
    }

    @Override
    public int getCount() {
        // A comment without pictures has a null list.
        return imgList == null ? 0 : imgList.size();
    }

    @Override
    public Object getItem(int position) {
        return imgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is always a view this method created, so the cast holds and only the
        // image URI changes on reuse.
        SimpleDraweeView img = (SimpleDraweeView) convertView;
        if (img == null) {
            img = new SimpleDraweeView(parent.getContext());
            // Full cell width together with aspect ratio 1 makes each cell a square sized by the
            // grid's column width.
            img.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            img.setAspectRatio(1f);
        }
        // The image address is derived from the item's key through ImageUtils.getFullUrl.
        img.setImageURI(ImageUtils.getFullUrl(imgList.get(position).getKey()));
        return img;
    }
}
