/*
 * Shows a list of CommentModel entries as item_view_comment rows in a ListView-style BaseAdapter.
 * Each row has a nickname (masked when the comment is anonymous), the content, the add time, an
 * avatar and a picture grid. getView reuses the ViewHolder stored in a recycled row's tag and
 * rebinds it through init. Tapping a picture opens ViewPictureActivity with every picture key
 * joined by commas. Unlike NurseCommentAdapter, rows carry no grade, edit button, reply or badges.
 */
package com.dalmevex.mall.nursemallnew.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmevex.mall.nursemallnew.R;
import com.dalmevex.mall.nursemallnew.liuniu.activity.viewPicture.ViewPictureActivity;
import com.dalmevex.mall.nursemallnew.model.CommentModel;
import com.dalmevex.mall.nursemallnew.model.PictureItem;

import java.util.List;

public class NurseCommentModelAdapter extends BaseAdapter {
    /**
     * The caller's list is kept by reference, so changes to it show up after the next notify or
     * redraw.
     */
    private List<CommentModel> commentModelList;
    private Context mContext;
    public NurseCommentModelAdapter(Context mContext, List<CommentModel> commentModelList){
        this.mContext = mContext;
        this.commentModelList = commentModelList;
    }

    @Override
    public int getCount() {
        return commentModelList.size();
    }

    @Override
    public Object getItem(int i) {
        return commentModelList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is simply the position.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if(view == null){
            view = LayoutInflater.from(mContext).inflate(R.layout.item_view_comment,null);
            viewHolder = new ViewHolder(view);
            // The tag carries the holder so later getView calls for this recycled row skip the
            // view lookups.
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) view.getTag();
        }
            // Runs for every row shown, so init must overwrite each field it uses.
            viewHolder.init(commentModelList.get(i));
        return view;
    }
    /**
     * Caches the row's child views, including the picture grid, looked up once per inflated row.
     */
    class ViewHolder {
        private SimpleDraweeView heard_img;
        private TextView name,context,add_time;
        private GridView  mGridView;
        public ViewHolder(View view){
            name = (TextView) view.findViewById(R.id.name);
            context = (TextView) view.findViewById(R.id.context);
            add_time = (TextView) view.findViewById(R.id.add_time);
            heard_img = (SimpleDraweeView) view.findViewById(R.id.heard_img);
            mGridView = (GridView) view.findViewById(R.id.grid_view);

        }

      public void init (final CommentModel commentModel){
               // A cryptonym of 1 marks an anonymous comment. Only the first character of the
               // nickname is kept and "**" is appended, e.g. "abc" shows "a**" and "" shows "**".
               if(commentModel.getCryptonym() == 1){
                   // The empty check guards substring(0,1), which would throw on an empty name.
                   name.setText((TextUtils.isEmpty(commentModel.getEmployer_nick_name()) ? "" : commentModel.getEmployer_nick_name().substring(0,1))+"**");
               }else{
                   name.setText(commentModel.getEmployer_nick_name());
               }
                context.setText(commentModel.getContent());
                add_time.setText(commentModel.getAdd_time());
                heard_img.setImageURI(commentModel.getCommercial_picture());
                // Each bind builds a fresh grid adapter for this comment's pictures.
                CommentShowGridAdapter commentShowGridAdapter = new CommentShowGridAdapter(commentModel.getPicture());
                mGridView.setAdapter(commentShowGridAdapter);
                mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        Intent intent = new Intent(mContext,ViewPictureActivity.class);
                        List<PictureItem> pictureItems =  commentModel.getPicture();
                        // A null or empty list starts nothing.
                        if(pictureItems != null && pictureItems.size() > 0){
                            StringBuffer url = new StringBuffer();
                            for(PictureItem pictureItem: pictureItems){
                                url.append(pictureItem.getKey()).append(",");
                            }
                            // Drops the final comma appended by the loop.
                            if(url.length() > 0){
                                url.deleteCharAt(url.length() -1);
                            }
                            intent.putExtra("imgUrl",url.toString());
                            mContext.startActivity(intent);
                        }
                    }
                });
      }
    }
}
