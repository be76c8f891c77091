/*
 * Binds a list of SearchAnswerItem results to ListView rows inflated from search_answer_list_item.
 * The item count is cached in a field when the adapter is built and refreshed only in
 * notifyDataSetChanged, so a caller that changes the list must call that method afterwards or the
 * view keeps using the old count. getView reuses a recycled row through the ViewHolder stored in
 * its tag. It then hands the item at that position to ViewHolder.init, which writes every field of
 * the row.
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

public class SearchAnswerListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Keeps the caller's own list when one is given, so the caller's later edits show once
     * notifyDataSetChanged runs; a null list becomes an empty one, giving a count of 0.
     */
    private List<SearchAnswerItem> mList;
    private int size;

    public SearchAnswerListAdapter(Context context, List<SearchAnswerItem> list){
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
    public void notifyDataSetChanged() {
        // Re-reads the size before the base class notifies observers, so the list asks for the new
        // count when it redraws.
        size = mList.size();
        super.notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchAnswerItem mContent = mList.get(position);
        ViewHolder viewHolder;
        if (convertView == null){
            viewHolder = new ViewHolder();
            // Inflated without a parent, so the layout's root parameters come from the list when
            // the row is attached.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.search_answer_list_item,null);
            viewHolder.good_comment = (TextView) convertView.findViewById(R.id.good_comment);
            viewHolder.comment_number = (TextView) convertView.findViewById(R.id.comment_number);
            viewHolder.unit = (TextView) convertView.findViewById(R.id.unit);
            viewHolder.price = (TextView) convertView.findViewById(R.id.price);
            viewHolder.name_info = (TextView) convertView.findViewById(R.id.name_info);
            viewHolder.heard_img = (SimpleDraweeView) convertView.findViewById(R.id.heard_img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Runs for new and recycled rows alike, so every field is overwritten rather than left
        // over from the row's earlier item.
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
            // With a good-comment value of 98 the text reads "98%好评率"; with 12 comments the next
            // line gives "评价(12)".
            good_comment.setText(searchAnswerItem.getGood_comment() + "%好评率");
            comment_number.setText("评价(" + searchAnswerItem.getComment_count() + ")");
            unit.setText("/" + searchAnswerItem.getUnit());
            // The (int) cast drops any fraction, so 199.9 shows as "199"; the empty-string prefix
            // makes it text, since setText with a bare int would treat it as a resource id.
            price.setText(""+(int)searchAnswerItem.getSalary());
            name_info.setText(searchAnswerItem.getCommercial_real_name() + " " + searchAnswerItem.getProfession_name() + " "+ searchAnswerItem.getFeature());
        }
    }
}
