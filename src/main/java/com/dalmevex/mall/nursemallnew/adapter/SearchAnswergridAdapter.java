/*
 * Binds SearchAnswerItem results to grid cells inflated from search_answer_grid_item, filling the
 * same fields as the list form of this adapter. The count is stored when the adapter is built and
 * updated only inside notifyDataSetChanged. A caller that adds to or removes from the list must
 * therefore call that method before the grid can show the change. Each cell's ViewHolder is kept
 * in the view's tag and refilled from the item at the requested position.
 */
package com.dalmevex.mall.nursemallnew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmevex.mall.nursemallnew.R;
import com.dalmevex.mall.nursemallnew.model.SearchAnswerItem;
import com.dalmevex.mall.nursemallnew.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchAnswergridAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The caller's list is held directly rather than copied; a null argument is replaced by an
     * empty list so getCount returns 0 instead of failing.
     */
    private List<SearchAnswerItem> mList;
    private int size;

    public SearchAnswergridAdapter(Context context, List<SearchAnswerItem> list){
        mContext = context;
        if (list == null){
            mList = new ArrayList<>();
        } else {
            mList = list;
        }
        size = mList.size();
    }
    @Override
    public int getCount() {
        return size;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void notifyDataSetChanged() {
        // The size field must be refreshed here, before super notifies the grid, because getCount
        // returns the stored value rather than asking the list.
        size = mList.size();
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchAnswergridAdapter.ViewHolder viewHolder;
        SearchAnswerItem mContent = mList.get(position);
        if (convertView == null){
            viewHolder = new SearchAnswergridAdapter.ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.search_answer_grid_item,null);
            viewHolder.good_comment = (TextView) convertView.findViewById(R.id.good_comment);
            viewHolder.comment_number = (TextView) convertView.findViewById(R.id.comment_number);
            viewHolder.unit = (TextView) convertView.findViewById(R.id.unit);
            viewHolder.price = (TextView) convertView.findViewById(R.id.price);
            viewHolder.name_info = (TextView) convertView.findViewById(R.id.name_info);
            viewHolder.heard_img = (SimpleDraweeView) convertView.findViewById(R.id.heard_img);
            convertView.setTag(viewHolder);
        } else {
            // A recycled cell already holds its ViewHolder in its tag, so the findViewById lookups
            // run only once per inflated cell.
            viewHolder = (SearchAnswergridAdapter.ViewHolder) convertView.getTag();
        }
        // Called on every path so a reused cell never keeps the previous item's picture, price or
        // name.
        viewHolder.init(mContent);
        return convertView;
    }

    public static class ViewHolder{
        private TextView good_comment;
        private TextView comment_number;
        private TextView unit;
        private TextView price;
        private TextView name_info;
        private SimpleDraweeView heard_img;
        private void init(SearchAnswerItem searchAnswerItem){
            heard_img.setImageURI(ImageUtils.getFullUrl(searchAnswerItem.getCommercial_picture()));
            // A good-comment value of 95 becomes "95%好评率", and a comment count of 3 becomes
            // "评价(3)".
            good_comment.setText(searchAnswerItem.getGood_comment() + "%好评率");
            comment_number.setText("评价(" + searchAnswerItem.getComment_count() + ")");
            unit.setText("/" + searchAnswerItem.getUnit());
            // Casting to int truncates, e.g. 88.5 displays as "88"; concatenating with "" keeps
            // setText from reading the number as a resource id.
            price.setText(""+(int)searchAnswerItem.getSalary());
            // Name, profession and feature are joined with single spaces in that order.
            name_info.setText(searchAnswerItem.getCommercial_real_name() + " " + searchAnswerItem.getProfession_name() + " "+ searchAnswerItem.getFeature());
        }
    }
}
