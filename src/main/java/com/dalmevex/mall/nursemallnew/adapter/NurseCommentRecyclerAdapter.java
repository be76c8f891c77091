/*
 * Shows the same comment rows as NurseCommentAdapter, but in a RecyclerView through
 * BaseQuickAdapter. The base class is given the item_nurse_comment layout and the data list, and
 * it calls convert for each bound row with a BaseViewHolder that finds child views by id. The
 * grade and edit rules, the reply block, the badge choice and the picture viewer behave as in the
 * ListView version. The Context used for starting activities is the base class's mContext.
 */
package com.dalmevex.mall.nursemallnew.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmevex.mall.nursemallnew.R;
import com.dalmevex.mall.nursemallnew.liuniu.activity.comment.CommentActivity;
import com.dalmevex.mall.nursemallnew.liuniu.activity.viewPicture.ViewPictureActivity;
import com.dalmevex.mall.nursemallnew.model.CommentModel;
import com.dalmevex.mall.nursemallnew.model.PictureItem;
import com.dalmevex.mall.nursemallnew.utils.StringUtils;

import java.util.List;

public class NurseCommentRecyclerAdapter extends BaseQuickAdapter<CommentModel, BaseViewHolder> {

    /**
     * Passes the layout id and list to BaseQuickAdapter, which uses them to create and count rows.
     */
    public NurseCommentRecyclerAdapter(List<CommentModel> data) {
        super(R.layout.item_nurse_comment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CommentModel item) {
         helper.setText(R.id.kind_name, item.getProfession());
        // Real name and feature are joined with a space, so "A" and "B" show as "A B".
        helper.setText(R.id.name_info, item.getCommercial_real_name() + " " + item.getFeature());
        helper.setText(R.id.context, item.getContent());
        SimpleDraweeView heard_img = helper.getView(R.id.heard_img);
        heard_img.setImageURI(item.getCommercial_picture());
        helper.setText(R.id.order_id, item.getOrder_no());
        helper.setText(R.id.inpay_money, item.getPayment_money());
        // The raw grade string is displayed even when none of the three checks below match it.
        helper.setText(R.id.comment_kind_text, item.getComment_grade());
        ImageView comment_kind_img = helper.getView(R.id.comment_kind_img);
        // A good grade always hides the edit button. Middle and bad grades show it only while
        // getEdit_count() is 0. An empty or unknown grade shows neither image nor edit button.
        comment_kind_img.setImageDrawable(null);
        helper.getView(R.id.edit_comment).setVisibility(View.GONE);
        // At most one of the three independent checks can match, since the grade strings differ.
        // Edit count 1 hides edit for a middle or bad grade; an edit count of 0 or less shows it.
        if(StringUtils.isNoEmpty(item.getComment_grade())){
            if(item.getComment_grade().equals("好评")){
                comment_kind_img.setImageResource(R.mipmap.good_true);
                helper.getView(R.id.edit_comment).setVisibility(View.GONE);
            }
            if(item.getComment_grade().equals("中评")){
                comment_kind_img.setImageResource(R.mipmap.middle_true);
                if(item.getEdit_count() > 0){
                    helper.getView(R.id.edit_comment).setVisibility(View.GONE);
                }else{
                    helper.getView(R.id.edit_comment).setVisibility(View.VISIBLE);
                }
            }
            if(item.getComment_grade().equals("差评")){
                comment_kind_img.setImageResource(R.mipmap.bad_true);
                if(item.getEdit_count() > 0){
                    helper.getView(R.id.edit_comment).setVisibility(View.GONE);
                }else{
                    helper.getView(R.id.edit_comment).setVisibility(View.VISIBLE);
                }
            }
        }
        // The reply block is shown with its text when the reply is non-empty and hidden otherwise,
        // so no reply carries over from a recycled row.
        if(StringUtils.isNoEmpty(item.getReply())){
            helper.getView(R.id.reply_liner).setVisibility(View.VISIBLE);
            helper.setText(R.id.reply_context,item.getReply());
        }else{
            helper.getView(R.id.reply_liner).setVisibility(View.GONE);
        }
        // Each of 1, 2 and 3 makes exactly one of hour_refund, day_refund and authentication
        // visible; any other value hides all three.
        if(item.getRefund_money() == 1){
            helper.getView(R.id.hour_refund).setVisibility(View.VISIBLE);
            helper.getView(R.id.day_refund).setVisibility(View.GONE);
            helper.getView(R.id.authentication).setVisibility(View.GONE);
        }else if (item.getRefund_money() == 2){
            helper.getView(R.id.hour_refund).setVisibility(View.GONE);
            helper.getView(R.id.day_refund).setVisibility(View.VISIBLE);
            helper.getView(R.id.authentication).setVisibility(View.GONE);
        }else if (item.getRefund_money() == 3){
            helper.getView(R.id.hour_refund).setVisibility(View.GONE);
            helper.getView(R.id.day_refund).setVisibility(View.GONE);
            helper.getView(R.id.authentication).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.hour_refund).setVisibility(View.GONE);
            helper.getView(R.id.day_refund).setVisibility(View.GONE);
            helper.getView(R.id.authentication).setVisibility(View.GONE);
        }
        // A fresh grid adapter is built per bind from this item's pictures.
        CommentShowGridAdapter commentShowGridAdapter = new CommentShowGridAdapter(item.getPicture());
        GridView img_list = helper.getView(R.id.img_list);
        img_list.setAdapter(commentShowGridAdapter);
        img_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(mContext,ViewPictureActivity.class);
                List<PictureItem> pictureItems =  item.getPicture();
                // With no pictures, the tap starts nothing.
                if(pictureItems != null && pictureItems.size() > 0){
                    StringBuffer url = new StringBuffer();
                    for(PictureItem pictureItem: pictureItems){
                        url.append(pictureItem.getKey()).append(",");
                    }
                    // Strips the last comma left by the loop.
                    if(url.length() > 0){
                        url.deleteCharAt(url.length() -1);
                    }
                    intent.putExtra("imgUrl",url.toString());
                    mContext.startActivity(intent);
                }
            }
        });
        // Set on every bind so the click targets the current item. The listener stays attached
        // while the button is GONE.
        helper.getView(R.id.edit_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommentActivity.start(mContext,item,CommentActivity.TYPE_EDIT_COMMENT);
            }
        });
    }
}
