/*
 * Binds each OrderModel into one order row of order_item: profession icon and name, worker picture
 * and info line, price, a money description, a status label and nine action buttons. Each button
 * is registered through addOnClickListener, so its taps go to the item-child click listener the
 * host sets on this adapter and are not handled here. getStatus() decides which buttons are
 * visible and which status text appears. Status 2 can also show the renew button for professions
 * in longTermWorks, once their renew time has passed and the order has not been renewed. After the
 * switch, getRefund() alone decides whether the back button shows.
 */
package com.dalmevex.mall.nursemallnew.liuniu.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmevex.mall.nursemallnew.R;
import com.dalmevex.mall.nursemallnew.model.OrderModel;
import com.dalmevex.mall.nursemallnew.utils.StringUtils;

import java.util.Date;
import java.util.List;

public class OrderListAdapter extends BaseQuickAdapter<OrderModel, BaseViewHolder> {

    // 长期工种类
    private int[] longTermWorks = new int[]{19, 20, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45, 46, 47, 48, 49, 50, 51, 52, 53, 54};

    public OrderListAdapter(@Nullable List<OrderModel> data) {
        super(R.layout.order_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderModel item) {
        SimpleDraweeView kind_image = helper.getView(R.id.kind_image);
        kind_image.setImageURI(item.getIcon());
        helper.setText(R.id.kind_name, item.getProfession());

        TextView order_type_text = helper.getView(R.id.order_type_text);

        /**
         * 呼叫工作
         */
        TextView order_call_work = helper.getView(R.id.order_call_work);
        // Registering an id only marks the view as a child-click source; which action runs depends
        // on the listener the host attaches to the adapter.
        helper.addOnClickListener(R.id.order_call_work);
        /**
         * 消单
         */
        TextView order_over = helper.getView(R.id.order_over);
        helper.addOnClickListener(R.id.order_over);

        /**
         * 评论
         */
        TextView order_comment = helper.getView(R.id.order_comment);
        helper.addOnClickListener(R.id.order_comment);

        /**
         * 付款
         */
        TextView order_pay = helper.getView(R.id.order_pay);
        helper.addOnClickListener(R.id.order_pay);

        /**
         * 撤销
         */
        TextView order_uncofim = helper.getView(R.id.order_uncofim);
        helper.addOnClickListener(R.id.order_uncofim);

        /**
         * 删除订单
         */
        TextView order_delete = helper.getView(R.id.order_delete);
        helper.addOnClickListener(R.id.order_delete);

        /**
         * 确认开工
         */
        TextView order_confim_work = helper.getView(R.id.order_confim_work);
        helper.addOnClickListener(R.id.order_confim_work);

        /**
         * 退单
         */
        TextView order_back = helper.getView(R.id.order_back);
        helper.addOnClickListener(R.id.order_back);

        SimpleDraweeView order_img = helper.getView(R.id.order_img);
        order_img.setImageURI(item.getPicture());
        // An empty profession or feature becomes "" but both spaces stay: name "A", empty
        // profession and feature "B" give "A  B".
        helper.setText(R.id.order_info_text, item.getCommercial_real_name() + " " + (StringUtils.isNoEmpty(item.getProfession())?item.getProfession():"") + " " + (StringUtils.isNoEmpty(item.getFeature())?item.getFeature():""));


        LinearLayout orderInfoLiner = helper.getView(R.id.order_info_liner);

        // A positive paid amount takes priority over the listed money: payment 0 with money 150
        // shows "150", and payment 120 shows "120". Both price fields get the same text.
        helper.setText(R.id.part_price, item.getPayment_money()>0?item.getPayment_money()+"":item.getMoney()+"");
        helper.setText(R.id.all_price, item.getPayment_money()>0?item.getPayment_money()+"":item.getMoney()+"");

        LinearLayout isConfim = helper.getView(R.id.is_confim);

        helper.setText(R.id.money_description, item.getMoney_description());

        TextView order_renew = helper.getView(R.id.order_renew);
        helper.addOnClickListener(R.id.order_renew);


        // Every case sets all nine buttons and the status text itself, because rows are recycled
        // and a view keeps whatever the last order bound to it left.
        switch (item.getStatus()) {
            //待付款
            case 0:

                order_call_work.setVisibility(View.GONE);
                order_over.setVisibility(View.GONE);
                order_comment.setVisibility(View.GONE);
                order_pay.setVisibility(View.VISIBLE);
                order_uncofim.setVisibility(View.VISIBLE);
                order_delete.setVisibility(View.GONE);
                order_confim_work.setVisibility(View.GONE);
                order_back.setVisibility(View.GONE);
                order_renew.setVisibility(View.GONE);

                order_type_text.setText("等待付款");

                break;

            //等待呼工
            case 1:
                order_call_work.setVisibility(View.VISIBLE);
                order_over.setVisibility(View.GONE);
                order_comment.setVisibility(View.GONE);
                order_pay.setVisibility(View.GONE);
                order_uncofim.setVisibility(View.GONE);
                order_delete.setVisibility(View.GONE);
                order_confim_work.setVisibility(View.VISIBLE);
                order_back.setVisibility(View.VISIBLE);

                order_type_text.setText("已付款 等待上岗");

                order_renew.setVisibility(View.GONE);
                break;

            //订单开始
            case 2:

                order_call_work.setVisibility(View.GONE);
                order_over.setVisibility(View.VISIBLE);
                order_comment.setVisibility(View.GONE);
                order_pay.setVisibility(View.GONE);
                order_uncofim.setVisibility(View.GONE);
                order_delete.setVisibility(View.GONE);
                order_confim_work.setVisibility(View.GONE);
                order_back.setVisibility(View.GONE);

                order_type_text.setText("工作中");

                // 判断是长期工 才需要 续期
                if (contains(longTermWorks, (int) item.getProfession_id())) {
                    // 没到续期时间不显示续期
                    long now = new Date().getTime();
                    // 续期时间（秒）
                    long renewTime = item.getRenew_time();
                    // getRenew_time() is in seconds and Date.getTime() is in milliseconds, hence
                    // the *1000: a renew time of 100 shows the button once now reaches 100000 ms.
                    // A renew time of 0 never shows it.
                    if (renewTime != 0 && now >= renewTime * 1000) {
                        // Only getIs_renew() equal to 0 shows the button; any other value hides it
                        // even after the renew time.
                        if (item.getIs_renew() == 0) {
                            order_renew.setVisibility(View.VISIBLE);
                        } else {
                            order_renew.setVisibility(View.GONE);
                        }
                    } else {
                        order_renew.setVisibility(View.GONE);
                    }
                } else {
                    order_renew.setVisibility(View.GONE);
                }
                break;

            case 3:

                order_call_work.setVisibility(View.GONE);
                order_over.setVisibility(View.GONE);
                order_comment.setVisibility(View.VISIBLE);
                order_pay.setVisibility(View.GONE);
                order_uncofim.setVisibility(View.GONE);
                order_delete.setVisibility(View.GONE);
                order_confim_work.setVisibility(View.GONE);
                order_back.setVisibility(View.GONE);
                order_renew.setVisibility(View.GONE);

                order_type_text.setText("交易成功");
                break;

            case 4:

                order_call_work.setVisibility(View.GONE);
                order_over.setVisibility(View.GONE);
                order_comment.setVisibility(View.GONE);
                order_pay.setVisibility(View.GONE);
                order_uncofim.setVisibility(View.GONE);
                order_delete.setVisibility(View.GONE);
                order_confim_work.setVisibility(View.GONE);
                order_back.setVisibility(View.GONE);
                order_renew.setVisibility(View.GONE);
                order_type_text.setText("已评价");
                break;

            case 5:
                order_call_work.setVisibility(View.GONE);
                order_over.setVisibility(View.GONE);
                order_comment.setVisibility(View.GONE);
                order_pay.setVisibility(View.GONE);
                order_uncofim.setVisibility(View.GONE);
                order_delete.setVisibility(View.VISIBLE);
                order_confim_work.setVisibility(View.GONE);
                order_back.setVisibility(View.GONE);
                order_renew.setVisibility(View.GONE);
                order_type_text.setText("已退款");
                break;


            default:
                order_call_work.setVisibility(View.GONE);
                order_over.setVisibility(View.GONE);
                order_comment.setVisibility(View.GONE);
                order_pay.setVisibility(View.GONE);
                order_uncofim.setVisibility(View.GONE);
                order_delete.setVisibility(View.GONE);
                order_confim_work.setVisibility(View.GONE);
                order_back.setVisibility(View.GONE);
                order_renew.setVisibility(View.GONE);
                order_type_text.setText("异常订单");
                break;
        }

        // Runs for every status and replaces what the switch chose. Status 1 with a refund other
        // than "1" therefore ends with back hidden, and any status with "1" shows it. equals is
        // called on getRefund(), so that value must be non-null.
        if (item.getRefund().equals("1")) {
            order_back.setVisibility(View.VISIBLE);
        } else {
            order_back.setVisibility(View.GONE);
        }

    }

    // 判断数组中是否包含某个专业
    private boolean contains(int[] array, int target) {
        // A linear scan that stops at the first match; an empty array gives false. Example: target
        // 40 in longTermWorks is found on the tenth comparison and returns true.
        boolean flag = false;
        for (int ar : array) {
            if (target == ar) {
                flag = true;
                break;
            }
        }
        return flag;
    }
}
