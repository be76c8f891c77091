package com.dalmevex.mall.nursemallnew.liuniu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalmevex.mall.nursemallnew.liuniu.model.CommentGradeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Comment grade tags shown in a FlowTagView; a chosen tag is drawn filled.
 */
public class EvaluateAdapter extends BaseAdapter {

    private Context mContext;
    private List<CommentGradeBean> mItems = new ArrayList<>();

    public EvaluateAdapter(Context context) {
        mContext = context;
    }

    public void setItems(List<CommentGradeBean> items) {
        mItems = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tag = (TextView) convertView;
        if (tag == null) {
            tag = new TextView(mContext);
            int p = (int) (mContext.getResources().getDisplayMetrics().density * 6);
            tag.setPadding(2 * p, p, 2 * p, p);
            tag.setGravity(Gravity.CENTER);
        }
        CommentGradeBean bean = mItems.get(position);
        tag.setText(bean.getGrade_name());
        tag.setSelected(bean.isIs_choosed());
        tag.setTextColor(bean.isIs_choosed() ? Color.WHITE : Color.DKGRAY);
        tag.setBackgroundColor(bean.isIs_choosed() ? 0xFFFF7A45 : 0xFFEEEEEE);
        return tag;
    }
}
