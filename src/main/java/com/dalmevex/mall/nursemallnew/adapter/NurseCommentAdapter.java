/*
 * Shows a list of CommentModel entries as item_nurse_comment rows in a ListView-style BaseAdapter.
 * getView reuses the ViewHolder kept in a recycled row's tag and then calls init, which fills the
 * texts, the grade image and edit button, the reply block, one of three badges and a picture grid.
 * Tapping any picture opens ViewPictureActivity with every picture key of that comment joined by
 * commas. Tapping edit opens CommentActivity in edit mode. The constructor keeps the caller's list
 * reference, so clearData empties that same list.
 */
package com.dalmevex.mall.nursemallnew.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmevex.mall.nursemallnew.R;
import com.dalmevex.mall.nursemallnew.liuniu.activity.comment.CommentActivity;
import com.dalmevex.mall.nursemallnew.liuniu.activity.viewPicture.ViewPictureActivity;
import com.dalmevex.mall.nursemallnew.model.CommentModel;
import com.dalmevex.mall.nursemallnew.model.PictureItem;
import com.dalmevex.mall.nursemallnew.utils.StringUtils;

import java.util.List;

public class NurseCommentAdapter extends BaseAdapter {
    /**
     * The caller's own list, not a copy; clearData and any outside change to it alter what the
     * rows show.
     */
    private List<CommentModel> commentModelList;
    private Context context;
    private boolean isHide =false;
    public NurseCommentAdapter(Context context, List<CommentModel> commentModelList){
        this.context = context;
        this.commentModelList = commentModelList;
    }

    /**
     * Empties the shared list and notifies observers, so the attached list redraws with zero rows.
     */
    public void clearData(){
        commentModelList.clear();
        notifyDataSetChanged();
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
        // The row position doubles as the id, so an id follows the position and not the comment
        // when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if(view == null){
            view = LayoutInflater.from(context).inflate(R.layout.item_nurse_comment,null);
            viewHolder = new ViewHolder(view);
            // The holder is stored in the tag so a recycled row skips the findViewById lookups.
            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) view.getTag();
        }
        // init runs on every call, for new and recycled rows alike, so it must set or reset each
        // view's state or the previous row's values stay visible.
        viewHolder.init(view,commentModelList.get(i));
        return view;
    }
    /**
     * Caches one row's child views. Its field named context is a TextView that hides the adapter's
     * Context, so the listeners below reach the Context through NurseCommentAdapter.this.context.
     */
    class ViewHolder{
        private LinearLayout authentication;
        private LinearLayout day_refund;
        private LinearLayout hour_refund,reply_liner;
        private SimpleDraweeView heard_img,kind_img;
        private TextView name,context,edit_comment,order_id,inpay_money,comment_kind_text,reply_context,kind_name;
        private ImageView comment_kind_img;

        public ViewHolder(View view){
            name = (TextView) view.findViewById(R.id.name_info);
            kind_name = (TextView) view.findViewById(R.id.kind_name);
            kind_img = (SimpleDraweeView) view.findViewById(R.id.kind_img);
            context = (TextView) view.findViewById(R.id.context);
            heard_img = (SimpleDraweeView) view.findViewById(R.id.heard_img);
            order_id = (TextView) view.findViewById(R.id.order_id);
            inpay_money = (TextView) view.findViewById(R.id.inpay_money);
            comment_kind_text = (TextView) view.findViewById(R.id.comment_kind_text);
            comment_kind_img = (ImageView) view.findViewById(R.id.comment_kind_img);
            reply_liner = (LinearLayout) view.findViewById(R.id.reply_liner);
            reply_context = (TextView) view.findViewById(R.id.reply_context);
            hour_refund = (LinearLayout) view.findViewById(R.id.hour_refund);
            day_refund = (LinearLayout) view.findViewById(R.id.day_refund);
            edit_comment = (TextView) view.findViewById(R.id.edit_comment);
            authentication = (LinearLayout) view.findViewById(R.id.authentication);
        }
        /**
         * The row view is passed in because img_list is not cached in the holder and is looked up
         * on every bind.
         */
        public void init(View view,final CommentModel commentModel ){
             kind_name.setText(commentModel.getProfession());
             // Real name and feature are joined by one space; for example "A" and "B" show as "A
             // B".
             name.setText(commentModel.getCommercial_real_name()+" "+commentModel.getFeature());
             context.setText(commentModel.getContent());
             heard_img.setImageURI(commentModel.getCommercial_picture());
             order_id.setText(commentModel.getOrder_no());
             inpay_money.setText(commentModel.getPayment_money());
             // The grade text is shown as it is, even when it matches none of the three known
             // grades.
             comment_kind_text.setText(commentModel.getComment_grade());
             // An empty or unknown grade shows neither grade image nor edit button.
             comment_kind_img.setImageDrawable(null);
             edit_comment.setVisibility(View.GONE);
             // The three checks are independent, and at most one can match. The grade paired with
             // good_true always hides edit. The grades paired with middle_true and bad_true show
             // edit only while getEdit_count() is 0 or less, so an edit count of 1 hides it.
             if(StringUtils.isNoEmpty(commentModel.getComment_grade())){
                 if(commentModel.getComment_grade().equals("好评")){
                     comment_kind_img.setImageResource(R.mipmap.good_true);
                     edit_comment.setVisibility(View.GONE);
                 }
                  if(commentModel.getComment_grade().equals("中评")){
                     comment_kind_img.setImageResource(R.mipmap.middle_true);
                      if(commentModel.getEdit_count() > 0){
                          edit_comment.setVisibility(View.GONE);
                      }else{
                          edit_comment.setVisibility(View.VISIBLE);
                      }
                  }
                  if(commentModel.getComment_grade().equals("差评")){
                      comment_kind_img.setImageResource(R.mipmap.bad_true);
                      if(commentModel.getEdit_count() > 0){
                          edit_comment.setVisibility(View.GONE);
                      }else{
                          edit_comment.setVisibility(View.VISIBLE);
                      }
                  }
             }
             // Both branches set visibility, so a recycled row never keeps another comment's reply
             // block.
             if(StringUtils.isNoEmpty(commentModel.getReply())){
                 reply_liner.setVisibility(View.VISIBLE);
                 reply_context.setText(commentModel.getReply());
             }else{
                 reply_liner.setVisibility(View.GONE);
             }
             // getRefund_money selects which one of the three badges is visible: 1 is hour_refund,
             // 2 is day_refund, 3 is authentication; any other value shows none.
             if(commentModel.getRefund_money() == 1){
                 hour_refund.setVisibility(View.VISIBLE);
                 day_refund.setVisibility(View.GONE);
                 authentication.setVisibility(View.GONE);
             }else if (commentModel.getRefund_money() == 2){
                 hour_refund.setVisibility(View.GONE);
                 day_refund.setVisibility(View.VISIBLE);
                 authentication.setVisibility(View.GONE);
             }else if (commentModel.getRefund_money() == 3){
                 hour_refund.setVisibility(View.GONE);
                 day_refund.setVisibility(View.GONE);
                 authentication.setVisibility(View.VISIBLE);
             }else{
                 hour_refund.setVisibility(View.GONE);
                 day_refund.setVisibility(View.GONE);
                 authentication.setVisibility(View.GONE);
             }
             // A new grid adapter is built on each bind from this comment's picture list.
             CommentShowGridAdapter commentShowGridAdapter = new CommentShowGridAdapter(commentModel.getPicture());
             GridView img_list = (GridView) view.findViewById(R.id.img_list);
             img_list.setAdapter(commentShowGridAdapter);
             img_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                 @Override
                 public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                     Intent intent = new Intent(NurseCommentAdapter.this.context,ViewPictureActivity.class);
                     List<PictureItem> pictureItems =  commentModel.getPicture();
                     // With a null or empty picture list, no activity is started and the tap does
                     // nothing.
                     if(pictureItems != null && pictureItems.size() > 0){
                         StringBuffer url = new StringBuffer();
                         for(PictureItem pictureItem: pictureItems){
                             url.append(pictureItem.getKey()).append(",");
                         }
                         // Removes the trailing comma left by the loop, turning "a,b," into "a,b".
                         if(url.length() > 0){
                             url.deleteCharAt(url.length() -1);
                         }
                         intent.putExtra("imgUrl",url.toString());
                         NurseCommentAdapter.this.context.startActivity(intent);
                     }
                 }
             });
             // The listener is replaced on every bind, so it always refers to the comment
             // currently shown in this row.
             edit_comment.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {
                     CommentActivity.start(NurseCommentAdapter.this.context,commentModel,CommentActivity.TYPE_EDIT_COMMENT);
                 }
             });
        }
    }
}
