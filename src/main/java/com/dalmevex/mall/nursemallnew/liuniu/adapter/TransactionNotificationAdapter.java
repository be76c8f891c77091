/*
 * Binds each TransactionBean to one row of the transaction notification list: a title, a status
 * label, a picture, a name line, an authentication badge, the amount, a description, the order
 * number and the time. The base adapter calls convert for each row and passes in a recycled
 * holder. The copy button is registered as a child click, so the screen that owns the adapter
 * handles the copy action.
 */
package com.dalmevex.mall.nursemallnew.liuniu.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmevex.mall.nursemallnew.R;
import com.dalmevex.mall.nursemallnew.liuniu.model.TransactionBean;
import com.dalmevex.mall.nursemallnew.utils.StringUtils;

import java.util.List;

public class TransactionNotificationAdapter extends BaseQuickAdapter<TransactionBean,BaseViewHolder>{

    public TransactionNotificationAdapter(@Nullable List<TransactionBean> data) {
        super(R.layout.transaction_notification_list_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TransactionBean item) {

        helper.setText(R.id.title,item.getTitle());
        // Status codes 0 to 6 each map to one fixed label, in order from awaiting payment through
        // refunding.
        switch (item.getStatus()) {
            case 0:
                    helper.setText(R.id.status, "待付款");
                break;
            case 1:
                    helper.setText(R.id.status, "已支付待上岗");
                break;
            case 2:
                    helper.setText(R.id.status, "已上岗");
                break;
            case 3:
                    helper.setText(R.id.status, "已完成待评价");
                break;
            case 4:
                    helper.setText(R.id.status, "已评价");
                break;
            case 5:
                    helper.setText(R.id.status, "退款");
                break;
            case 6:
                    helper.setText(R.id.status, "退款中");
                break;
        }
        // This check runs after the switch so that a cancelled order overrides any status label.
        // For example, status 1 with is_cancel "1" shows 已取消.
        if (!TextUtils.isEmpty(item.getIs_cancel())) {
            if (item.getIs_cancel().equals("1")) {
                helper.setText(R.id.status, "已取消");
            }
        }
        SimpleDraweeView heardImg = helper.getView(R.id.heard_img);
        heardImg.setImageURI(item.getPicture());
        // A space always follows the real name, and the feature text is added only when it is not
        // empty.
        helper.setText(R.id.name_info,item.getCommercial_real_name()+" "+(StringUtils.isNoEmpty(item.getFeature())?item.getFeature():""));
        LinearLayout authentication = helper.getView(R.id.authentication);
        if (item.getAuthentication() == 1) {
            //显示
            authentication.setVisibility(View.VISIBLE);
        }else {
            //隐藏
            authentication.setVisibility(View.GONE);
        }
        // Appending "" turns the amount into text before it is shown.
        helper.setText(R.id.inpay_money,   item.getMoney()+"");
        helper.setText(R.id.order_info,item.getMoney_description());
        helper.setText(R.id.order_num,item.getOrder_no());
        // Only the click is registered here; the copy itself is done by the adapter's child click
        // listener.
        helper.addOnClickListener(R.id.copy_button);
        helper.setText(R.id.create_time,item.getAdd_time());
    }
}
