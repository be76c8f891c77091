/*
 * Binds employer comments into rows showing the avatar, the name (masked when anonymous), the
 * times, the text, an optional helper reply and a grid of pictures. Tapping any picture in the
 * grid joins all of that comment's picture keys with commas and opens ViewPictureActivity, which
 * splits them back apart. The view fields are reassigned on every convert call. The click listener
 * captures the comment itself rather than those fields.
 */
package com.dalmevex.mall.nursemallnew.liuniu.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmevex.mall.nursemallnew.R;
import com.dalmevex.mall.nursemallnew.adapter.CommentShowGridAdapter;
import com.dalmevex.mall.nursemallnew.liuniu.activity.viewPicture.ViewPictureActivity;
import com.dalmevex.mall.nursemallnew.liuniu.model.EmployerCommentBean;
import com.dalmevex.mall.nursemallnew.model.PictureItem;

import java.util.List;

/**
 * 此类型的评论为雇主评论
 */
public class EmployerCommentAdapter extends BaseQuickAdapter<EmployerCommentBean,BaseViewHolder> {
    /**
     * These fields point at whichever row convert bound last, so they are valid only during the
     * convert call that set them.
     */
    LinearLayout reply_liner;
    SimpleDraweeView heard_img;
    TextView name_text;
    TextView add_time;
    TextView content;
    TextView order_time;
    GridView img_list;
    TextView reply_context;
    TextView reply_time;

    public EmployerCommentAdapter(@Nullable List<EmployerCommentBean> data) {
        super(R.layout.employer_comment_list_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final EmployerCommentBean commentModel) {
        reply_liner = helper.getView(R.id.reply_liner);
        heard_img = helper.getView(R.id.heard_img);
        name_text = helper.getView(R.id.name_text);
        add_time = helper.getView(R.id.add_time);
        content = helper.getView(R.id.content);
        order_time = helper.getView(R.id.order_time);
        img_list = helper.getView(R.id.img_list);

        reply_context = helper.getView(R.id.reply_context);
        reply_time = helper.getView(R.id.reply_time);
        // A null or empty reply hides the whole reply block.
        if (TextUtils.isEmpty(commentModel.getReply())){
            reply_liner.setVisibility(View.GONE);
        }else{
            reply_liner.setVisibility(View.VISIBLE);
            reply_context.setText("家政员回复: "+commentModel.getReply());
        }
        // The reply time is written even when the reply block is hidden.
        reply_time.setText("回复时间: "+commentModel.getReply_time());

        // The employer picture value is loaded as the URI directly.
        heard_img.setImageURI(commentModel.getEmployer_picture());
        // Anonymous comments (cryptonym 1) keep only the first character of the nick name. For
        // example, "abc" shows as "a**", and an empty or missing nick name shows as "**".
        if (commentModel.getCryptonym() == 1){
            name_text.setText((TextUtils.isEmpty(commentModel.getEmployer_nick_name()) ? "" : commentModel.getEmployer_nick_name().substring(0,1))+"**");
        }else{
            name_text.setText(commentModel.getEmployer_nick_name());
        }
        add_time.setText(commentModel.getAdd_time());
        content.setText(commentModel.getContent());
        order_time.setText("下单时间: "+ commentModel.getOrder_time());

        // Each bind builds a new grid adapter from this comment's picture list.
        final CommentShowGridAdapter commentShowGridAdapter = new CommentShowGridAdapter(commentModel.getPicture());
        img_list.setAdapter(commentShowGridAdapter);
        img_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is not used: every key is sent, so the viewer starts from
                // the full set. For example, keys "k1" and "k2" become "k1,k2" once the trailing
                // comma is removed. A null or empty picture list starts nothing.
                Intent intent = new Intent(mContext,ViewPictureActivity.class);
                List<PictureItem> pictureItems = commentModel.getPicture();
                if (null != pictureItems && pictureItems.size() > 0){
                    StringBuffer url = new StringBuffer();
                    for (PictureItem pictureItem : pictureItems){
                        url.append(pictureItem.getKey()).append(",");
                    }

                    if (url.length() > 0){
                        url.deleteCharAt(url.length()-1);
                    }
                    intent.putExtra("imgUrl",url.toString());
                    mContext.startActivity(intent);
                }
            }
        });
    }
}
