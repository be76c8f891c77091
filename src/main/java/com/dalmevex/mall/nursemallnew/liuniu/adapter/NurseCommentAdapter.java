/*
 * Binds each CommentModel into one review row of item_nurse_comment: the name line, profession,
 * review text, avatar, order number, paid amount, grade text and icon, an optional reply box, one
 * of three badges chosen by getRefund_money(), and a grid of review pictures. Tapping a picture
 * opens ViewPictureActivity with every picture key of that review joined into one comma-separated
 * extra. The edit button opens CommentActivity in edit mode for the same model. The view fields
 * are reassigned at the start of every convert call, so they point at whichever row was bound
 * last; the two listeners capture the model, not those fields, so they act on the row that was
 * tapped.
 */
package com.dalmevex.mall.nursemallnew.liuniu.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmevex.mall.nursemallnew.R;
import com.dalmevex.mall.nursemallnew.adapter.CommentShowGridAdapter;
import com.dalmevex.mall.nursemallnew.liuniu.activity.comment.CommentActivity;
import com.dalmevex.mall.nursemallnew.liuniu.activity.viewPicture.ViewPictureActivity;
import com.dalmevex.mall.nursemallnew.model.CommentModel;
import com.dalmevex.mall.nursemallnew.model.PictureItem;
import com.dalmevex.mall.nursemallnew.utils.StringUtils;

import java.util.List;

/**
 * 护士订单评价
 */
public class NurseCommentAdapter extends BaseQuickAdapter<CommentModel, BaseViewHolder> {

    /**
     * View references shared by all rows; they are valid only for the row currently inside
     * convert, because the next bind overwrites them.
     */
    private TextView name, kind_name, context, order_id, inpay_money, comment_kind_text, reply_context;

    private SimpleDraweeView kind_img, heard_img;

    private GridView img_list;

    private ImageView comment_kind_img;

    private LinearLayout reply_liner, hour_refund, day_refund, authentication;

    private TextView edit_comment;

    /**
     * Every row inflates item_nurse_comment, and the given list is handed to the base adapter as
     * the rows' data.
     */
    public NurseCommentAdapter(@Nullable List<CommentModel> data) {
        super(R.layout.item_nurse_comment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentModel commentModel) {
        name = helper.getView(R.id.name_info);
        kind_name = helper.getView(R.id.kind_name);
        kind_img = helper.getView(R.id.kind_img);
        context = helper.getView(R.id.context);
        heard_img = helper.getView(R.id.heard_img);
        img_list = helper.getView(R.id.img_list);
        order_id = helper.getView(R.id.order_id);
        inpay_money = helper.getView(R.id.inpay_money);
        comment_kind_text = helper.getView(R.id.comment_kind_text);
        comment_kind_img = helper.getView(R.id.comment_kind_img);
        reply_liner = helper.getView(R.id.reply_liner);
        reply_context = helper.getView(R.id.reply_context);
        hour_refund = helper.getView(R.id.hour_refund);
        day_refund = helper.getView(R.id.day_refund);
        edit_comment = helper.getView(R.id.edit_comment);
        authentication = helper.getView(R.id.authentication);

        kind_name.setText(commentModel.getProfession());
        if (TextUtils.isEmpty(commentModel.getFeature())) {
            // Without a feature the name still ends in a space: name "X" shows "X ", and with
            // feature "Y" it shows "X Y".
            name.setText(commentModel.getCommercial_real_name() + " ");
        } else {
            name.setText(commentModel.getCommercial_real_name() + " " + commentModel.getFeature());
        }
        context.setText(commentModel.getContent());
        heard_img.setImageURI(commentModel.getCommercial_picture());
        order_id.setText(commentModel.getOrder_no());
        inpay_money.setText(commentModel.getPayment_money());
        comment_kind_text.setText(commentModel.getComment_grade());


        // Only the grade strings 好评, 中评 and 差评 are matched. A good review never shows the edit
        // button. A middle or bad review shows it only while getEdit_count() is 0 or less, so the
        // one allowed edit hides it afterwards. An empty or unknown grade shows neither the grade
        // image nor the edit button.
        comment_kind_img.setImageDrawable(null);
        // Rows are recycled, so the icon and edit button left by the previous model bound to this
        // view are cleared before the grade is matched; otherwise a reused row could keep an icon
        // that does not fit its own grade.
        edit_comment.setVisibility(View.GONE);
        if (StringUtils.isNoEmpty(commentModel.getComment_grade())) {
            if (commentModel.getComment_grade().equals("好评")) {
                comment_kind_img.setImageResource(R.mipmap.good_true);
                edit_comment.setVisibility(View.GONE);
            }
            if (commentModel.getComment_grade().equals("中评")) {
                comment_kind_img.setImageResource(R.mipmap.middle_true);
                if (commentModel.getEdit_count() > 0) {
                    edit_comment.setVisibility(View.GONE);
                } else {
                    edit_comment.setVisibility(View.VISIBLE);
                }
            }
            if (commentModel.getComment_grade().equals("差评")) {
                comment_kind_img.setImageResource(R.mipmap.bad_true);
                if (commentModel.getEdit_count() > 0) {
                    edit_comment.setVisibility(View.GONE);
                } else {
                    edit_comment.setVisibility(View.VISIBLE);
                }
            }

        }


        // The reply box shows only for a non-empty reply; hiding it otherwise keeps a recycled row
        // from showing an older reply.
        if (StringUtils.isNoEmpty(commentModel.getReply())) {
            reply_liner.setVisibility(View.VISIBLE);
            reply_context.setText(commentModel.getReply());
        } else {
            reply_liner.setVisibility(View.GONE);
        }


        // Values 1, 2 and 3 each show exactly one of the three badges and hide the other two; any
        // other value hides all three.
        if (commentModel.getRefund_money() == 1) {
            hour_refund.setVisibility(View.VISIBLE);
            day_refund.setVisibility(View.GONE);
            authentication.setVisibility(View.GONE);
        } else if (commentModel.getRefund_money() == 2) {
            hour_refund.setVisibility(View.GONE);
            day_refund.setVisibility(View.VISIBLE);
            authentication.setVisibility(View.GONE);
        } else if (commentModel.getRefund_money() == 3) {
            hour_refund.setVisibility(View.GONE);
            day_refund.setVisibility(View.GONE);
            authentication.setVisibility(View.VISIBLE);
        } else {
            hour_refund.setVisibility(View.GONE);
            day_refund.setVisibility(View.GONE);
            authentication.setVisibility(View.GONE);
        }

        // A new grid adapter and click listener are made on each bind, so the grid always shows
        // this model's own picture list.
        CommentShowGridAdapter commentShowGridAdapter = new CommentShowGridAdapter(commentModel.getPicture());
        img_list.setAdapter(commentShowGridAdapter);
        img_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, ViewPictureActivity.class);
                List<PictureItem> pictureItems = commentModel.getPicture();
                // A null or empty picture list starts nothing. The tapped position is not used and
                // all keys are sent: keys a, b and c are built as "a,b,c," and then become "a,b,c"
                // once the last comma is removed.
                if (pictureItems!=null && pictureItems.size()>0) {
                    StringBuffer stringBuffer = new StringBuffer();
                    for (PictureItem pictureItem : pictureItems) {
                        stringBuffer.append(pictureItem.getKey()).append(",");
                    }
                    if (stringBuffer.length()>0) {
                        stringBuffer.deleteCharAt(stringBuffer.length()-1);
                    }
                    intent.putExtra("imgUrl", stringBuffer.toString());
                    mContext.startActivity(intent);
                }
            }
        });

        /**
         * 中差评用户可以修改一次
         */
        edit_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the whole model with TYPE_EDIT_COMMENT; this tap is only reachable when
                // the grade rules above made the button visible.
                CommentActivity.start(mContext, commentModel, CommentActivity.TYPE_EDIT_COMMENT);
            }
        });
    }
}
