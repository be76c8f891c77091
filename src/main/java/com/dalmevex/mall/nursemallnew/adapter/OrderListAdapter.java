/*
 * Shows a list of orders as rows whose action buttons depend on each order's status, and sends the
 * matching server request when a button is tapped. getView reuses or inflates a row and hands one
 * OrderModel to the row's ViewHolder. The holder's init wires the buttons to itself, fills the
 * text and images, and then picks which buttons are visible. Six of the nine actions first open a
 * confirmation dialog through the hosting BaseActivity. When the server answers, that dialog is
 * dismissed, and on success the hosting OrderActivity is asked to refresh. So the Activity given
 * to the constructor must be both a BaseActivity and an OrderActivity, or the casts in the click
 * handlers throw.
 */
package com.dalmevex.mall.nursemallnew.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmevex.mall.nursemallnew.NurseApp;
import com.dalmevex.mall.nursemallnew.R;
import com.dalmevex.mall.nursemallnew.activity.BaseActivity;
import com.dalmevex.mall.nursemallnew.activity.OrderActivity;
import com.dalmevex.mall.nursemallnew.activity.OrderInfoActivity;
import com.dalmevex.mall.nursemallnew.activity.PayChooseActivity;
import com.dalmevex.mall.nursemallnew.business.imple.BusinessManager;
import com.dalmevex.mall.nursemallnew.listener.BaseListener;
import com.dalmevex.mall.nursemallnew.liuniu.activity.comment.CommentActivity;
import com.dalmevex.mall.nursemallnew.liuniu.utils.ToastUtils;
import com.dalmevex.mall.nursemallnew.model.CommentModel;
import com.dalmevex.mall.nursemallnew.model.OrderModel;
import com.dalmevex.mall.nursemallnew.model.RenewOrder;
import com.dalmevex.mall.nursemallnew.model.resultModels.ResultModel;

import java.util.Date;
import java.util.List;

public class OrderListAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied. The cancel and delete handlers remove entries from this same
     * object, so a list the caller still holds shrinks too.
     */
    private List<OrderModel> orderList;
    private Activity context;
    /**
     * The dialog most recently shown by any row, shared by all holders. Every dialog callback
     * dismisses whatever this field holds when the callback runs, not necessarily the dialog that
     * callback belongs to.
     */
    private AlertDialog confirmDialog;

    /**
     * Profession ids whose working orders may offer renewal. Only the status-2 branch of
     * iniOrderByType reads it, through contains.
     */
    private int[] longTermWorks = {19, 20, 33, 34, 35, 36, 37,
            38, 39, 40, 41, 42, 43, 44, 45, 46, 47, 48, 49, 50, 51, 52, 53, 54,};

    public OrderListAdapter(Activity context, List<OrderModel> orderList) {
        this.context = context;
        this.orderList = orderList;
    }

    /**
     * Replaces the list reference and redraws. Later cancel and delete removals act on this new
     * list, not the one given to the constructor.
     */
    public void upDate(List<OrderModel> orderList) {
        this.orderList = orderList;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return orderList.size();
    }

    @Override
    public Object getItem(int i) {
        return orderList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Uses the position as the id, so ids shift whenever an earlier order is removed.
        return i;
    }

    @Override
    public View getView(int i, View v, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A recycled view is reused only when its tag is a ViewHolder. A null view, or one tagged
        // with anything else, gets a freshly inflated row, so a row is never bound through a
        // holder that belongs to another layout.
        if (v == null || v.getTag() == null || !(v.getTag() instanceof ViewHolder)) {
            // Inflating with a null parent means the root's layout parameters from the row layout
            // are not applied against the list.
            v = LayoutInflater.from(context).inflate(R.layout.order_item, null);
            viewHolder = new ViewHolder(v);
            v.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) v.getTag();
        }
        if (viewHolder != null) {
            // The holder is rebound on every call, because a recycled holder still shows the data
            // and buttons of the order it displayed before.
            viewHolder.init(orderList.get(i));
        }
        return v;
    }

    /**
     * Caches the views of one row and handles every button click for the order currently bound to
     * it. The same holder serves a different order each time init runs, so all click handlers read
     * the model field at click time.
     */
    class ViewHolder implements View.OnClickListener {
        OrderModel model;
        /**
         * Refund guard for this row. True means a refund request may be sent; it is cleared while
         * a request is outstanding.
         */
        boolean back = true;
        private View item;
        SimpleDraweeView kind_image;
        TextView kind_name, order_type_text, order_call_work, order_over, order_comment, order_pay, order_uncofim, order_delete, order_confim_work,order_back;
        SimpleDraweeView order_img;
        TextView order_info_text, part_price, all_price, money_description, order_renew;
        LinearLayout order_info_liner, is_confim;

        public ViewHolder(View view) {
            item = view;
            kind_image = (SimpleDraweeView) view.findViewById(R.id.kind_image);
            kind_name = (TextView) view.findViewById(R.id.kind_name);
            order_type_text = (TextView) view.findViewById(R.id.order_type_text);
            order_call_work = (TextView) view.findViewById(R.id.order_call_work);
            order_over = (TextView) view.findViewById(R.id.order_over);
            order_comment = (TextView) view.findViewById(R.id.order_comment);
            order_pay = (TextView) view.findViewById(R.id.order_pay);
            order_uncofim = (TextView) view.findViewById(R.id.order_uncofim);
            order_delete = (TextView) view.findViewById(R.id.order_delete);
            order_confim_work = (TextView) view.findViewById(R.id.order_confim_work);
            order_back = (TextView) view.findViewById(R.id.order_back);
            order_img = (SimpleDraweeView) view.findViewById(R.id.order_img);
            order_info_text = (TextView) view.findViewById(R.id.order_info_text);
            order_info_liner = (LinearLayout) view.findViewById(R.id.order_info_liner);
            part_price = (TextView) view.findViewById(R.id.part_price);
            all_price = (TextView) view.findViewById(R.id.all_price);
            is_confim = (LinearLayout) view.findViewById(R.id.is_confim);
            money_description = (TextView) view.findViewById(R.id.money_description);
            order_renew = (TextView) view.findViewById(R.id.order_renew);
        }

        /**
         * The call order matters. initDate stores the model before iniOrderByType runs, and the
         * status-2 branch of iniOrderByType reads this.model. The model must not be null, because
         * getStatus is called on it here whatever initDate's null check does.
         */
        public void init(OrderModel model) {
            bindListener();
            initDate(model);
            iniOrderByType(model.getStatus());
        }

        /**
         * Fills the row from the order and makes the whole row open the order details. A null
         * model leaves the views as they were.
         */
        private void initDate(final OrderModel model) {
            this.model = model;
            if (model != null) {
                kind_image.setImageURI(model.getIcon());
                kind_name.setText(model.getProfession());
                order_info_text.setText(model.getCommercial_real_name() + " " + model.getProfession() + " " + model.getFeature());
                // The certification strip is hidden with INVISIBLE rather than GONE, so it keeps
                // its space and the row layout does not shift between orders.
                if (model.getAuthentication() == 1)
                    is_confim.setVisibility(View.VISIBLE);
                else is_confim.setVisibility(View.INVISIBLE);
                // A positive payment_money takes priority over money. With payment_money 0 and
                // money 120 the text is "120"; with payment_money 80 it is "80". Both price views
                // get the same text.
                part_price.setText(model.getPayment_money() > 0 ? "" + model.getPayment_money() : "" + model.getMoney());
                all_price.setText(model.getPayment_money() > 0 ? "" + model.getPayment_money() : "" + model.getMoney());
                money_description.setText(model.getMoney_description());
                // A new listener is set on each bind and replaces the old one, so a recycled row
                // opens the order it currently shows.
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OrderInfoActivity.starActivity(context, model);
                    }
                });
            }

        }

        /**
         * Registering this holder again on each bind replaces the previous listener, so nothing is
         * registered twice. The null checks let a layout without one of these buttons still bind.
         */
        private void bindListener() {
            if (order_call_work != null)
                order_call_work.setOnClickListener(this);
            if (order_over != null)
                order_over.setOnClickListener(this);
            if (order_comment != null)
                order_comment.setOnClickListener(this);
            if (order_pay != null)
                order_pay.setOnClickListener(this);
            if (order_uncofim != null)
                order_uncofim.setOnClickListener(this);
            if (order_delete != null)
                order_delete.setOnClickListener(this);
            if (order_confim_work != null)
                order_confim_work.setOnClickListener(this);
            if (order_back != null)
                order_back.setOnClickListener(this);
            if (order_renew != null)
                order_renew.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A fresh confirmation layout is inflated on every tap, even for the actions that show
            // no dialog. Each dialog case then sets its own message text.
            final ViewGroup confirm = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.popwindow_confirm_view, null);
            TextView tvmsg = (TextView) confirm.findViewById(R.id.message);
            switch (view.getId()) {
                // Refund asks for confirmation first. Closing the dialog resets the back guard, so
                // a later refund attempt is allowed again.
                case R.id.order_back:
                    tvmsg.setText("是否确认退款?");
                    // The listener handles both dialog buttons by id: close only dismisses, and
                    // confim_button sends the request.
                    confirmDialog = ((BaseActivity) context).showDialog(confirm, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            switch (view.getId()) {
                                case R.id.close:
                                    confirmDialog.dismiss();
                                    back = true;
                                    break;
                                case R.id.confim_button:
                                    // The back flag blocks a second refund request while one is
                                    // pending. The answer, success or failure, sets it to true
                                    // again.
                                    if (back) {
                                        back = false;
                                        BusinessManager.getInstance().getUserBussiness().paymentRefund(NurseApp.getTOKEN(), model.getId(), "测试订单", new BaseListener() {
                                            @Override
                                            public void onSuccess(Object obj) {
                                                ((OrderActivity) context).onUpDate();
                                                confirmDialog.dismiss();
                                                ToastUtils.showShortToast("退款申请成功");
                                                back=true;
                                            }

                                            @Override
                                            public void onFail(ResultModel obj) {
                                                super.onFail(obj);
                                                confirmDialog.dismiss();
                                                ToastUtils.showShortToast(obj.getMsg());
                                                back=true;
                                            }
                                        });
                                        confirmDialog.dismiss();
                                    }
                                    break;

                            }
                        }
                    }, context);
                    break;
                case R.id.order_call_work:
                    // Sends a start-work reminder straight away, with no dialog. Only success
                    // gives feedback, as a toast.
                    BusinessManager.getInstance().getUserBussiness().remindWork(NurseApp.getTOKEN(), model.getId(), new BaseListener() {
                        @Override
                        public void onSuccess(Object obj) {
                            ToastUtils.showShortToast("提醒上岗成功");
                        }
                    });
                    break;
                case R.id.order_over:
                    tvmsg.setText("是否确定完成服务?");
                    // Marking the service finished shows no toast. On success the activity
                    // reloads, and on failure the dialog just closes.
                    confirmDialog = ((BaseActivity) context).showDialog(confirm, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            switch (view.getId()) {
                                case R.id.close:
                                    confirmDialog.dismiss();
                                    break;
                                case R.id.confim_button:
                                    // Finishing is keyed by the order id. Other rows are untouched
                                    // until the activity's refresh rebinds them.
                                    BusinessManager.getInstance().getUserBussiness().finishOrder(NurseApp.getTOKEN(), model.getId(), new BaseListener() {
                                        @Override
                                        public void onSuccess(Object obj) {
                                            ((OrderActivity) context).onUpDate();
                                            confirmDialog.dismiss();
                                        }

                                        @Override
                                        public void onFail(ResultModel obj) {
                                            super.onFail(obj);
                                            confirmDialog.dismiss();
                                        }
                                    });
                                    break;
                            }
                        }
                    }, context);
                    break;
                case R.id.order_comment:
                    // Copies the fields the comment screen needs from the order. The commercial id
                    // becomes the member being commented on, and payment_money is passed as a
                    // string.
                    CommentModel commentModel = new CommentModel();
                    commentModel.setOrder_id(model.getId());
                    commentModel.setComment_member_id(model.getCommercial_id());
                    commentModel.setCommercial_real_name(model.getCommercial_real_name());
                    commentModel.setFeature(model.getFeature());
                    commentModel.setProfession(model.getProfession());
                    commentModel.setCommercial_picture(model.getPicture());
                    commentModel.setPayment_money(model.getPayment_money() + "");
                    CommentActivity.start(context, commentModel, CommentActivity.TYPE_POST_COMMENT);

                    break;
                case R.id.order_pay:
                    // The payment screen receives the order id and payment_money as strings, for
                    // example id 57 and amount 80.0 become "57" and "80.0".
                    PayChooseActivity.start(context, model.getId() + "", model.getPayment_money() + "");
                    break;
                case R.id.order_uncofim:
                    tvmsg.setText("是否取消此订单?");
                    // Cancelling is confirmed first; the success path removes the order locally as
                    // well as refreshing.
                    confirmDialog = ((BaseActivity) context).showDialog(confirm, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            switch (view.getId()) {
                                case R.id.close:
                                    confirmDialog.dismiss();
                                    break;
                                case R.id.confim_button:
                                    BusinessManager.getInstance().getUserBussiness().cancelOrder(NurseApp.getTOKEN(), model.getId(), new BaseListener() {
                                        @Override
                                        public void onSuccess(Object obj) {
                                            // On success the order is removed from this adapter's
                                            // list and the list redrawn at once, then the activity
                                            // is asked to refresh.
                                            orderList.remove(model);
                                            notifyDataSetChanged();
                                            ((OrderActivity) context).onUpDate();
                                            confirmDialog.dismiss();
                                        }

                                        @Override
                                        public void onFail(ResultModel obj) {
                                            super.onFail(obj);
                                            confirmDialog.dismiss();
                                        }
                                    });
                                    break;
                            }
                        }
                    }, context);
                    break;
                case R.id.order_delete:
                    tvmsg.setText("是否删除此订单?");
                    // Deleting follows the same pattern as cancelling: confirm, send the request,
                    // then on success remove the order locally and refresh.
                    confirmDialog = ((BaseActivity) context).showDialog(confirm, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            switch (view.getId()) {
                                case R.id.close:
                                    confirmDialog.dismiss();
                                    break;
                                case R.id.confim_button:
                                    BusinessManager.getInstance().getUserBussiness().delOrder(NurseApp.getTOKEN(), model.getId(), new BaseListener() {
                                        @Override
                                        public void onSuccess(Object obj) {
                                            // The order is removed from the shared list by object
                                            // identity or equals, whichever OrderModel provides.
                                            orderList.remove(model);
                                            notifyDataSetChanged();
                                            ((OrderActivity) context).onUpDate();
                                            confirmDialog.dismiss();
                                        }

                                        @Override
                                        public void onFail(ResultModel obj) {
                                            super.onFail(obj);
                                            confirmDialog.dismiss();
                                        }
                                    });
                                    break;
                            }
                        }
                    }, context);
                    break;
                case R.id.order_confim_work:
                    tvmsg.setText("是否确认到岗?");
                    // The arrival confirmation is the only action keyed by the order's work code
                    // rather than its id.
                    confirmDialog = ((BaseActivity) context).showDialog(confirm, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            switch (view.getId()) {
                                case R.id.close:
                                    confirmDialog.dismiss();
                                    break;
                                case R.id.confim_button:
                                    // On success the activity reloads so the order moves into its
                                    // working state. On failure the dialog only closes.
                                    BusinessManager.getInstance().getUserBussiness().work(NurseApp.getTOKEN(), model.getWork_code(), new BaseListener() {
                                        @Override
                                        public void onSuccess(Object obj) {
                                            ((OrderActivity) context).onUpDate();
                                            confirmDialog.dismiss();
                                        }

                                        @Override
                                        public void onFail(ResultModel obj) {
                                            super.onFail(obj);
                                            confirmDialog.dismiss();
                                        }
                                    });
                                    break;
                            }
                        }
                    }, context);
                    break;
                case R.id.order_renew:
                    tvmsg.setText("是否确认续费?");
                    // Renewal creates a new order on the server and then sends the user to pay for
                    // it.
                    confirmDialog = ((BaseActivity) context).showDialog(confirm, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            switch (view.getId()) {
                                case R.id.close:
                                    confirmDialog.dismiss();
                                    break;
                                case R.id.confim_button:
                                    // This request is sent without the token the other actions
                                    // pass.
                                    BusinessManager.getInstance().getUserBussiness().renewOrder(model.getId(), new BaseListener() {
                                        @Override
                                        public void onSuccess(Object obj) {
                                            ((OrderActivity) context).onUpDate();
                                            confirmDialog.dismiss();
                                            // The success result must be a RenewOrder. The new
                                            // order's id and money, not the current order's, open
                                            // the payment screen.
                                            RenewOrder renewOrder = (RenewOrder) obj;
                                            PayChooseActivity.start(context, renewOrder.getData().getId() + "", renewOrder.getData().getMoney());
                                        }

                                        @Override
                                        public void onFail(ResultModel obj) {
                                            super.onFail(obj);
                                            confirmDialog.dismiss();
                                        }
                                    });
                                    break;
                            }
                        }
                    }, context);
                    break;
            }
        }

        /**
         * Each branch sets all nine buttons and the status label, so a recycled row never keeps
         * buttons from a previous order. Status 0 shows pay and cancel; 1 shows remind, confirm
         * arrival and refund; 2 shows finish and sometimes renew; 3 shows comment; 5 shows delete;
         * 4 and any other value show no buttons.
         */
        private void iniOrderByType(int status) {
            switch (status) {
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
                    // Renewal appears only when all of these hold: the profession id is in
                    // longTermWorks, renew_time is set and has passed, and is_renew is 0.
                    if (contains(longTermWorks, (int) model.getProfession_id())) {
                        long currentTime = new Date().getTime();
                        long canTime = model.getRenew_time();
                        // renew_time is compared as seconds against the clock in milliseconds,
                        // hence the factor 1000. With renew_time 100 the button can appear once
                        // the clock reads 100000 ms or later. A renew_time of 0 always hides it.
                        if (canTime != 0 && currentTime >= canTime * 1000) {
                            if (model.getIs_renew() == 0) {
                                order_renew.setVisibility(View.VISIBLE);
                            } else order_renew.setVisibility(View.GONE);
                        } else {
                            order_renew.setVisibility(View.GONE);
                        }
                    } else order_renew.setVisibility(View.GONE);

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
                // Any status outside 0 to 5 is labelled as an abnormal order, and all action
                // buttons are hidden.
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
        }
    }

    /**
     * Linear scan that stops at the first match and returns false for an empty array. For
     * longTermWorks, key 33 gives true and key 21 gives false.
     */
    private boolean contains(int[] data, int key) {
        boolean can = false;
        for (int temp : data) {
            if (key == temp) {
                can = true;
                break;
            }
        }
        return can;
    }

}
