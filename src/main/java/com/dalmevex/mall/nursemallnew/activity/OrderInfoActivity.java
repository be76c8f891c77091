/*
 * Shows one order's details and offers the actions its status allows, taking the order as JSON in
 * an intent extra and then refreshing it from the server. initData decodes the extra and renders
 * it. upDateOnline, which also runs on every onResume, fetches the current order, replaces
 * orderModel, and calls updateView and then timeWork. updateView fills the text and image fields
 * and calls iniOrderByType to choose the buttons for the status. timeWork can then override those
 * buttons for an order past its 24-hour payment window, or start a once-per-second countdown
 * through the Handler. Each action in onClick calls the user business layer, sets RESULT_OK for
 * the caller, and either reloads the order or finishes the screen.
 */
package com.dalmevex.mall.nursemallnew.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmevex.mall.nursemallnew.NurseApp;
import com.dalmevex.mall.nursemallnew.R;
import com.dalmevex.mall.nursemallnew.business.imple.BusinessManager;
import com.dalmevex.mall.nursemallnew.listener.BaseListener;
import com.dalmevex.mall.nursemallnew.liuniu.activity.comment.CommentActivity;
import com.dalmevex.mall.nursemallnew.liuniu.utils.ToastUtils;
import com.dalmevex.mall.nursemallnew.model.CommentModel;
import com.dalmevex.mall.nursemallnew.model.CommercialModel;
import com.dalmevex.mall.nursemallnew.model.OrderModel;
import com.dalmevex.mall.nursemallnew.model.RenewOrder;
import com.dalmevex.mall.nursemallnew.model.resultModels.ResultModel;
import com.dalmevex.mall.nursemallnew.utils.GsonnUtils;
import com.dalmevex.mall.nursemallnew.utils.ImageUtils;
import com.dalmevex.mall.nursemallnew.utils.NimUtils;
import com.dalmevex.mall.nursemallnew.utils.StringUtils;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * The xUtils annotations bind the layout and inject each annotated view field by its id, so these
 * fields hold views only after that injection has run.
 */
@ContentView(R.layout.activity_order_info)
public class OrderInfoActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.left_icon)
    private LinearLayout left_icon;

    @ViewInject(R.id.status_text)
    private TextView status_text;

    @ViewInject(R.id.time_pay)
    private TextView time_pay;

    @ViewInject(R.id.order_call_work)
    private TextView order_call_work;

    @ViewInject(R.id.order_over)
    private TextView order_over;

    @ViewInject(R.id.order_uncofim)
    private TextView order_uncofim;

    @ViewInject(R.id.order_delete)
    private TextView order_delete;
    @ViewInject(R.id.order_back)
    private TextView order_back;
    @ViewInject(R.id.liner_work_show)
    private CheckBox liner_work_show;
    @ViewInject(R.id.work_img_liner)
    private LinearLayout work_img_liner;

    @ViewInject(R.id.work_code_show)
    private LinearLayout work_code_show;

    @ViewInject(R.id.order_comment)
    private TextView order_comment;

    @ViewInject(R.id.order_pay)
    private TextView order_pay;

    @ViewInject(R.id.end_time)
    private TextView end_time;

    @ViewInject(R.id.work_time)
    private TextView work_time;

    @ViewInject(R.id.pay_time)
    private TextView pay_time;

    @ViewInject(R.id.add_time)
    private TextView add_time;

    @ViewInject(R.id.order_number)
    private TextView order_number;

    @ViewInject(R.id.pay_number)
    private TextView pay_number;

    @ViewInject(R.id.copy_button)
    private TextView copy_button;
    @ViewInject(R.id.text_word)
    private TextView text_word;

    @ViewInject(R.id.price_default)
    private TextView price_default;
    @ViewInject(R.id.price_money)
    private TextView price_money;
    @ViewInject(R.id.dd_number)
    private TextView dd_number;
    @ViewInject(R.id.img_status)
    private ImageView img_status;

    @ViewInject(R.id.part_price)
    private TextView part_price;
    @ViewInject(R.id.long_text)
    private TextView long_text;
    @ViewInject(R.id.order_img)
    private SimpleDraweeView order_img;

    @ViewInject(R.id.work_kind)
    private TextView work_kind;

    @ViewInject(R.id.address_text)
    private TextView address_text;
    @ViewInject(R.id.chatting_liner)
    private LinearLayout chatting_liner;
    @ViewInject(R.id.name)
    private TextView name;

    @ViewInject(R.id.phone_text)
    private TextView phone_text;

    @ViewInject(R.id.kind_image)
    private SimpleDraweeView kind_image;

    @ViewInject(R.id.work_code_text)
    private TextView work_code_text;
    @ViewInject(R.id.work_code_img)
    private SimpleDraweeView work_code_img;

    @ViewInject(R.id.work_code_status)
    private TextView  work_code_status;


    /**
     * The order currently shown. It is set from the intent in initData and replaced whole by each
     * successful orderInfo reply, so every click handler reads the latest copy received.
     */
    private OrderModel orderModel;

    @ViewInject(R.id.order_info_text)
    private TextView order_info_text;

    @ViewInject(R.id.user_liner)
    private LinearLayout user_liner;

    /**
     * Server status codes used by iniOrderByType. Status 5 is matched there as a literal, and any
     * other value falls to the default branch.
     */
    private static final int STATUS_UNPAID = 0;
    private static final int STATUS_PAID = 1;
    private static final int STATUS_WORKING = 2;
    private static final int STATUS_FINISHED = 3;
    private static final int STATUS_COMMENTED = 4;

    /**
     * The what code the timer thread posts to handler on each tick.
     */
    private static final int REFRESH_CODE = 1;
    /**
     * Non-null only when the launching intent carried a from_tuisong extra; onDestroy then opens
     * HomeActivity.
     */
    private String from_tuisong;
    /**
     * The countdown timer. Each timeWork call that starts a countdown cancels and replaces it;
     * onDestroy and the handler (once the window passes) cancel it too.
     */
    private Timer timer;

    @ViewInject(R.id.order_confim_work)
    private TextView order_confim_work;

    @ViewInject(R.id.order_renew)
    private TextView order_renew;



    /**
     * Serializes the order to JSON under the orderModel extra, which initData reads back. The
     * screen starts with request code 2, so the caller receives the RESULT_OK that the actions
     * set.
     */
    public static void starActivity(Activity context, OrderModel orderModel) {
        Intent intent = new Intent(context, OrderInfoActivity.class);
        intent.putExtra("orderModel", GsonnUtils.getInstance().getGson().toJson(orderModel, OrderModel.class));
        context.startActivityForResult(intent, 2);
    }

    /**
     * The dialog currently shown. Each confirm case reassigns it, and the inner listeners dismiss
     * through this field rather than through a local.
     */
    private AlertDialog confirmDialog;

    @Override
    public void onClick(View view) {
        // A fresh confirm view is inflated on every click, so each dialog gets its own message
        // text; the cases that open no dialog leave it unused.
        ViewGroup confirm = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.popwindow_confirm_view, null);
        TextView tvmsg = confirm.findViewById(R.id.message);
        switch (view.getId()) {
            case R.id.order_call_work:
                // The remind request uses the order id. Success reloads the order so the buttons
                // match any new status.
                BusinessManager.getInstance().getUserBussiness().remindWork(NurseApp.getTOKEN(), orderModel.getId(), new BaseListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        ToastUtils.showShortToast("提醒上岗成功");
                        setResult(RESULT_OK);
                        upDateOnline();
                    }
                });
                break;

            case R.id.left_icon:
                finish();
                break;

            case R.id.order_over:
                tvmsg.setText("是否确定完成服务?");
                // This dialog is dismissed before the finish request is sent, so a failed request
                // leaves no dialog open and nothing is reloaded.
                confirmDialog = showDialog(confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.close:
                                confirmDialog.dismiss();
                                break;
                            case R.id.confim_button:
                                confirmDialog.dismiss();
                                BusinessManager.getInstance().getUserBussiness().finishOrder(NurseApp.getTOKEN(), orderModel.getId(), new BaseListener() {
                                    @Override
                                    public void onSuccess(Object obj) {
                                        setResult(RESULT_OK);
                                        upDateOnline();
                                    }

                                    @Override
                                    public void onFail(ResultModel obj) {
                                        super.onFail(obj);
                                    }
                                });
                                break;
                        }
                    }
                }, this);
                break;

            case R.id.order_renew:

                tvmsg.setText("是否确认续费?");
                confirmDialog = showDialog(confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.close:
                                confirmDialog.dismiss();
                                break;
                            case R.id.confim_button:
                                // Renewal passes no token. On success the reply is cast to
                                // RenewOrder, and payment starts for the renewal's own id and
                                // money, not the original order's.
                                BusinessManager.getInstance().getUserBussiness().renewOrder( orderModel.getId(), new BaseListener() {
                                    @Override
                                    public void onSuccess(Object obj) {
                                        setResult(RESULT_OK);
                                        upDateOnline();
                                        confirmDialog.dismiss();
                                        RenewOrder  renewOrder  = (RenewOrder)obj;
                                        PayChooseActivity.start(OrderInfoActivity.this,renewOrder.getData().getId() + "",renewOrder.getData().getMoney());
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
                }, this);
                break;

            case R.id.order_comment:
                // Builds the comment draft from the order. comment_member_id takes the commercial
                // id, and the payment money becomes a string by concatenation.
                CommentModel commentModel = new CommentModel();
                commentModel.setOrder_id(orderModel.getId());
                commentModel.setComment_member_id(orderModel.getCommercial_id());
                commentModel.setCommercial_real_name(orderModel.getCommercial_real_name());
                commentModel.setFeature(orderModel.getFeature());
                commentModel.setProfession(orderModel.getProfession());
                commentModel.setCommercial_picture(orderModel.getPicture());
                commentModel.setPayment_money(orderModel.getPayment_money() + "");
                CommentActivity.start(OrderInfoActivity.this, commentModel, CommentActivity.TYPE_POST_COMMENT);
                break;

            case R.id.order_pay:
                // Starts payment for this order, passing its id and payment money as strings.
                PayChooseActivity.start(OrderInfoActivity.this,orderModel.getId() + "",orderModel.getPayment_money() + "");
                break;

            case R.id.chatting_liner:
                NimUtils.statChatting(OrderInfoActivity.this, orderModel.getYunxinaccount());
                break;

            case R.id.order_delete:
                tvmsg.setText("是否删除此订单?");
                confirmDialog = showDialog(confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.close:
                                confirmDialog.dismiss();
                                break;
                            case R.id.confim_button:
                                // Delete and cancel both finish the screen on success instead of
                                // reloading, leaving RESULT_OK for the caller.
                                BusinessManager.getInstance().getUserBussiness().delOrder(NurseApp.getTOKEN(), orderModel.getId(), new BaseListener() {

                                    @Override
                                    public void onSuccess(Object obj) {
                                        setResult(RESULT_OK);
                                        OrderInfoActivity.this.finish();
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
                }, this);
                break;

            case R.id.order_confim_work:

                tvmsg.setText("是否确认到岗?");
                confirmDialog = showDialog(confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.close:
                                confirmDialog.dismiss();
                                break;
                            case R.id.confim_button:
                                // Arrival is confirmed with the order's work code rather than its
                                // id; updateView shows the same code as text and as a QR image.
                                BusinessManager.getInstance().getUserBussiness().work(NurseApp.getTOKEN(), orderModel.getWork_code(), new BaseListener() {
                                    @Override
                                    public void onSuccess(Object obj) {
                                        setResult(RESULT_OK);
                                        upDateOnline();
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
                }, this);
                break;

            case R.id.order_uncofim:
                tvmsg.setText("是否取消此订单?");
                confirmDialog = showDialog(confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.close:
                                confirmDialog.dismiss();
                                break;
                            case R.id.confim_button:
                                BusinessManager.getInstance().getUserBussiness().cancelOrder(NurseApp.getTOKEN(), orderModel.getId(), new BaseListener() {
                                    @Override
                                    public void onSuccess(Object obj) {
                                        setResult(RESULT_OK);
                                        OrderInfoActivity.this.finish();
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
                }, this);
                break;
            case R.id.order_back:
                tvmsg.setText("是否确认退款?");
                confirmDialog = showDialog(confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.close:
                                back = true;
                                confirmDialog.dismiss();
                                break;
                            case R.id.confim_button:
                                // back blocks a second refund request. It is cleared before the
                                // request is sent, so repeated confirm taps while the request is
                                // pending do nothing. Failure or closing the dialog sets it back
                                // to true, and after success it stays false.
                                if (back) {
                                    back = false;
                                    BusinessManager.getInstance().getUserBussiness().paymentRefund(NurseApp.getTOKEN(), orderModel.getId(), "测试订单", new BaseListener() {
                                        @Override
                                        public void onSuccess(Object obj) {
                                            OrderInfoActivity.this.setResult(RESULT_OK);
                                            upDateOnline();
                                            ToastUtils.showShortToast("退款申请成功");
                                            back = false;
                                            confirmDialog.dismiss();
                                        }

                                        @Override
                                        public void onFail(ResultModel obj) {
                                            super.onFail(obj);
                                            confirmDialog.dismiss();
                                            back = true;
                                            ToastUtils.showShortToast(obj.getMsg());
                                        }
                                    });
                                    // The dialog is dismissed as soon as the request is sent. The
                                    // dismiss calls in the callbacks then act on a dialog that is
                                    // already closed.
                                    confirmDialog.dismiss();
                                }
                                break;
                        }
                    }
                }, this);
                break;

            case R.id.copy_button:
                // Copies the order number as displayed, trimmed. Before any order_no has been set,
                // this is the text from the layout.
                StringUtils.copyText(OrderInfoActivity.this, order_number.getText().toString().trim());
                break;

            case R.id.user_liner:
                // Fetches the provider by commercial id. Its detail screen opens only when the
                // reply is a CommercialModel; any other reply is ignored.
                BusinessManager.getInstance().getUserBussiness().goodsInfo(orderModel.getCommercial_id(), new BaseListener() {
                    @Override
                    public void onSuccess(Object obj) {

                        if (obj != null && obj instanceof CommercialModel) {
                            NurseDetailActivity.start(OrderInfoActivity.this, (CommercialModel) obj);
                        }
                    }
                });

                break;
        }
    }

    private TextView[] tableTexts;
    private View[] tableViews;

    @Override
    protected void initView() {
        // Only the push flag is read here; the order itself is read in initData.
        from_tuisong = getIntent().getStringExtra("from_tuisong");
    }
    /**
     * Reloads the order by its id. For a reply that is an OrderModel, the model is replaced, the
     * views are redrawn, and then timeWork runs. This order matters because timeWork may hide
     * buttons that updateView has just shown.
     */
    private void upDateOnline(){
        BusinessManager.getInstance().getUserBussiness().orderInfo(NurseApp.getTOKEN(), orderModel.getId(), new BaseListener() {
            @Override
            public void onSuccess(Object obj) {

                if (obj != null && obj instanceof OrderModel) {
                    orderModel = (OrderModel) obj;
                    updateView();
                    timeWork();
                }
            }
        });
    }
    @Override
    protected void onResume() {

        super.onResume();
        // Reloading on every resume means that returning from the payment, comment or chat screens
        // shows the current status.
        upDateOnline();
    }

    @Override
    protected void initData() {
        // A missing or empty extra, or JSON that decodes to null, closes the screen before any
        // view is filled.
        String model = getIntent().getStringExtra("orderModel");
        if (StringUtils.isEmpty(model)) {
            this.finish();
        } else {
            orderModel = GsonnUtils.getInstance().getGson().fromJson(model, OrderModel.class);

            if (orderModel == null) {
                this.finish();
            } else {
                // Renders the passed-in copy at once, then replaces it with the server copy when
                // the reply arrives.
                updateView();
                upDateOnline();
            }
        }
    }


    @Override
    protected void bindListener() {
        // left_icon, user_liner, order_renew, liner_work_show, chatting_liner and copy_button are
        // used without a null check, while each action button is guarded.
        left_icon.setOnClickListener(this);
        user_liner.setOnClickListener(this);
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
        order_renew.setOnClickListener(this);
        // Checking the toggle shows the QR panel and relabels the toggle to collapse. Unchecking
        // hides the panel and restores the prompt.
        liner_work_show.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (liner_work_show.isChecked()) {
                    work_img_liner.setVisibility(View.VISIBLE);
                    liner_work_show.setText("收起");
                } else {
                    work_img_liner.setVisibility(View.GONE);
                    liner_work_show.setText("点击查看到岗二维码");
                }
            }
        });
        chatting_liner.setOnClickListener(this);
        copy_button.setOnClickListener(this);
    }

    private void updateView() {

        // The status buttons are set first. Each text field below is written only when its value
        // is non-empty, so an empty value keeps whatever the view already showed, while the price
        // fields are always rewritten.
        iniOrderByType(orderModel.getStatus());
        if (StringUtils.isNoEmpty(orderModel.getFinish_time())) {
            end_time.setText(orderModel.getFinish_time());
        }

        if (StringUtils.isNoEmpty(orderModel.getWork_time())) {
            work_time.setText(orderModel.getWork_time());
        }

        if (StringUtils.isNoEmpty(orderModel.getPay_time())) {
            pay_time.setText(orderModel.getPay_time());
        }

        if (StringUtils.isNoEmpty(orderModel.getAdd_time())) {
            add_time.setText(orderModel.getAdd_time());
        }

        if (StringUtils.isNoEmpty(orderModel.getOrder_no())) {
            order_number.setText(orderModel.getOrder_no());
        }

        if (StringUtils.isNoEmpty(orderModel.getPayment_no())) {
            pay_number.setText(orderModel.getPayment_no());
        }
        if (StringUtils.isNoEmpty(orderModel.getRemark())) {
            text_word.setText(orderModel.getRemark());
        }
        price_money.setText("￥" + orderModel.getMoney());
        price_default.setText("￥" + orderModel.getCha_price());
        // use_peas is divided by 100 for display: 250 becomes ￥2.5. The double prints with Java's
        // default formatting, so 300 shows as ￥3.0.
        double dd_price = orderModel.getUse_peas() * 1.0 / 100.00;
        dd_number.setText("￥" + dd_price);

        if (StringUtils.isNoEmpty(orderModel.getMoney_description())) {
            long_text.setText(orderModel.getMoney_description());
        }
        part_price.setText("￥" + orderModel.getMoney());
        // Joins the provider name, profession and feature with single spaces.
        order_info_text.setText(orderModel.getCommercial_real_name() + " " + orderModel.getProfession() + " " + orderModel.getFeature());
        if (StringUtils.isNoEmpty(orderModel.getPicture())) {
            order_img.setImageURI(orderModel.getPicture());
        }
        if (StringUtils.isNoEmpty(orderModel.getProfession())) {
            work_kind.setText(orderModel.getProfession());
        }
        if (StringUtils.isNoEmpty(orderModel.getAddress())) {
            address_text.setText(orderModel.getAddress());
        }
        if (StringUtils.isNoEmpty(orderModel.getPhone())) {
            phone_text.setText(orderModel.getPhone());
        }

        if (StringUtils.isNoEmpty(orderModel.getEmployer_real_name())) {
            name.setText(orderModel.getEmployer_real_name());
        }
        // Sets the starting countdown text from surplus_time, the seconds already elapsed; handler
        // rewrites this text every second once timeWork starts the timer.
        time_pay.setText(getStringTimeRelease(orderModel.getSurplus_time()));
        // The icon goes through ImageUtils.getFullUrl, while the picture and QR code URLs are used
        // as given.
        kind_image.setImageURI(ImageUtils.getFullUrl(orderModel.getIcon()));
        work_code_text.setText(orderModel.getWork_code() + "");
        work_code_img.setImageURI(orderModel.getWork_qr_code());


    }

    /**
     * Profession ids for which a working order can show the renew button; the working branch
     * checks membership with contains.
     */
    private int[] longTermWorks = new int[]{19,20,33,34,35,36,37,38,39,40,41,42,43,44,45,46,47,48,49,50,51,52,53,54};

    /**
     * Every branch sets the visibility of every action button, so a status change on reload never
     * leaves a button from the previous status showing. The unpaid branch leaves work_code_status
     * alone because it hides the code panel.
     */
    private void iniOrderByType(int type) {
        switch (type) {
            case STATUS_UNPAID:

                order_call_work.setVisibility(View.GONE);
                order_over.setVisibility(View.GONE);
                order_comment.setVisibility(View.GONE);
                order_pay.setVisibility(View.VISIBLE);
                order_uncofim.setVisibility(View.VISIBLE);
                order_delete.setVisibility(View.GONE);
                order_confim_work.setVisibility(View.GONE);
                order_back.setVisibility(View.GONE);
                time_pay.setVisibility(View.VISIBLE);
                status_text.setText("等待付款");
                img_status.setImageResource(R.mipmap.order_status_unfinsh);
                work_code_show.setVisibility(View.GONE);
                order_renew.setVisibility(View.GONE);
                break;
            case STATUS_PAID:
                order_call_work.setVisibility(View.VISIBLE);
                order_over.setVisibility(View.GONE);
                order_comment.setVisibility(View.GONE);
                order_pay.setVisibility(View.GONE);
                order_uncofim.setVisibility(View.GONE);
                order_delete.setVisibility(View.GONE);
                order_confim_work.setVisibility(View.VISIBLE);
                order_back.setVisibility(View.VISIBLE);
                time_pay.setVisibility(View.GONE);
                status_text.setText("已付款 等待家政人员上岗");
                work_code_status.setText("未使用");
                img_status.setImageResource(R.mipmap.order_status_unfinsh);
                work_code_show.setVisibility(View.VISIBLE);
                order_renew.setVisibility(View.GONE);
                break;
            case STATUS_WORKING:
                order_call_work.setVisibility(View.GONE);
                order_over.setVisibility(View.VISIBLE);
                order_comment.setVisibility(View.GONE);
                order_pay.setVisibility(View.GONE);
                order_uncofim.setVisibility(View.GONE);
                order_delete.setVisibility(View.GONE);
                order_confim_work.setVisibility(View.GONE);
                order_back.setVisibility(View.GONE);
                time_pay.setVisibility(View.GONE);
                status_text.setText("工作中 等待服务完成");
                work_code_status.setText("已使用");
                img_status.setImageResource(R.mipmap.order_status_working);
                work_code_show.setVisibility(View.VISIBLE);

                // Renew appears only for a listed profession, once renew_time has passed, and only
                // if the order is not already renewed. renew_time is in seconds and is scaled to
                // milliseconds for the comparison: renew_time 5000 is reached once the clock
                // passes 5,000,000 ms. A value of 0 always hides the button.
                if(contains(longTermWorks,(int)orderModel.getProfession_id())){
                    long currentTime = new Date().getTime();
                    long renewTime = orderModel.getRenew_time();
                    if(renewTime == 0 || currentTime < renewTime  * 1000){
                        order_renew.setVisibility(View.GONE);
                    }else{

                        if(orderModel.getIs_renew() == 0){
                            order_renew.setVisibility(View.VISIBLE);
                        }else{
                            order_renew.setVisibility(View.GONE);
                        }
                    }
                }else{
                    order_renew.setVisibility(View.GONE);
                }

                break;
            case STATUS_FINISHED:

                order_call_work.setVisibility(View.GONE);
                order_over.setVisibility(View.GONE);
                order_comment.setVisibility(View.VISIBLE);
                order_pay.setVisibility(View.GONE);
                order_uncofim.setVisibility(View.GONE);
                order_delete.setVisibility(View.GONE);
                order_confim_work.setVisibility(View.GONE);
                order_back.setVisibility(View.GONE);
                time_pay.setVisibility(View.GONE);
                status_text.setText("交易成功");
                work_code_status.setText("已使用");
                img_status.setImageResource(R.mipmap.order_status_finsh);
                work_code_show.setVisibility(View.VISIBLE);
                order_renew.setVisibility(View.GONE);
                break;
            case STATUS_COMMENTED:

                order_call_work.setVisibility(View.GONE);
                order_over.setVisibility(View.GONE);
                order_comment.setVisibility(View.GONE);
                order_pay.setVisibility(View.GONE);
                order_uncofim.setVisibility(View.GONE);
                order_delete.setVisibility(View.GONE);
                order_confim_work.setVisibility(View.GONE);
                order_back.setVisibility(View.GONE);
                time_pay.setVisibility(View.GONE);
                status_text.setText("已评价");
                work_code_status.setText("已使用");
                img_status.setImageResource(R.mipmap.order_status_finsh);
                work_code_show.setVisibility(View.VISIBLE);
                order_renew.setVisibility(View.GONE);
                break;

            // Status 5 shows only the delete action, with the refunded status text and the work
            // code marked as expired.
            case 5:
                order_call_work.setVisibility(View.GONE);
                order_over.setVisibility(View.GONE);
                order_comment.setVisibility(View.GONE);
                order_pay.setVisibility(View.GONE);
                order_uncofim.setVisibility(View.GONE);
                order_delete.setVisibility(View.VISIBLE);
                order_confim_work.setVisibility(View.GONE);
                order_back.setVisibility(View.GONE);
                time_pay.setVisibility(View.GONE);
                status_text.setText("已退款");
                work_code_status.setText("已失效");
                img_status.setImageResource(R.mipmap.order_status_back);
                work_code_show.setVisibility(View.VISIBLE);
                order_renew.setVisibility(View.GONE);
                break;

            // An unknown status hides every action and the code panel.
            default:

                order_call_work.setVisibility(View.GONE);
                order_over.setVisibility(View.GONE);
                order_comment.setVisibility(View.GONE);
                order_pay.setVisibility(View.GONE);
                order_uncofim.setVisibility(View.GONE);
                order_delete.setVisibility(View.GONE);
                order_confim_work.setVisibility(View.GONE);
                order_back.setVisibility(View.GONE);
                time_pay.setVisibility(View.GONE);
                status_text.setText("异常订单");
                work_code_status.setText("异常订单");
                img_status.setImageResource(R.mipmap.order_status_back);
                work_code_show.setVisibility(View.GONE);
                order_renew.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * Seconds elapsed in the 24-hour payment window. timeWork seeds it from surplus_time and
     * handler adds one per tick.
     */
    private long refrshTime;
    /**
     * This handler is created during construction on the main thread, so its messages run there,
     * which lets the timer thread's ticks update views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == REFRESH_CODE) {
                refrshTime++;

                // After 86,400 seconds (24 × 60 × 60) the window is over: the timer stops and the
                // countdown is hidden.
                if (refrshTime > 24 * 60 * 60) {
                    timer.cancel();
                    time_pay.setVisibility(View.GONE);

                } else {
                    time_pay.setText(getStringTimeRelease(refrshTime));
                }
            }
        }
    };
    /**
     * Guard for the refund dialog. It starts true so the first confirm is sent.
     */
    boolean back = true;

    /**
     * Runs after every reload, whatever the status.
     */
    private void timeWork() {
        refrshTime = orderModel.getSurplus_time();
        // More than 24 hours have elapsed. Every action is hidden, the status image and text
        // become invisible, and time_pay is reused for the cancellation notice, overriding what
        // iniOrderByType set.
        if (refrshTime > 24 * 60 * 60) {

            img_status.setVisibility(View.INVISIBLE);
            status_text.setVisibility(View.INVISIBLE);
            time_pay.setText("此订单超过24小时未支付,系统已取消订单");
            order_call_work.setVisibility(View.GONE);
            order_over.setVisibility(View.GONE);
            order_comment.setVisibility(View.GONE);
            order_pay.setVisibility(View.GONE);
            order_uncofim.setVisibility(View.GONE);
            order_delete.setVisibility(View.GONE);
            order_confim_work.setVisibility(View.GONE);
            order_back.setVisibility(View.GONE);
            time_pay.setVisibility(View.VISIBLE);
            work_code_show.setVisibility(View.GONE);
            order_renew.setVisibility(View.GONE);

        } else if (refrshTime > 0) {
            // The old timer is cancelled first, so repeated reloads never run two countdowns at
            // once. An elapsed time of zero or less starts no timer.
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            TimerTask task = new TimerTask() {
                public void run() {
                    Message message = new Message();
                    message.what = REFRESH_CODE;
                    handler.sendMessage(message);
                }
            };
            // The first tick comes after one second, then one every second.
            timer.schedule(task, 1000, 1000);
        }
    }

    // Formats the time left of the 24-hour payment window, given the seconds already elapsed.
    private String getStringTimeRelease(long time) {
        // Subtracts the elapsed seconds from 86,400 and splits the remainder. For example, time
        // 3725 leaves 82675: 22 hours, 57 minutes and 55 seconds, giving 剩余：22 小时 57 分 55 秒.
        StringBuffer timeString = new StringBuffer();
        timeString.append("剩余：");
        long t = 24 * 60 * 60 - time;
        if (t / 3600 > 0) {
            timeString.append(t / 3600 + " 小时 ");
            t = t % 3600;
        }
        // Minutes and seconds under ten get a leading zero; hours do not. A zero hour or minute
        // part is skipped, so 400 seconds left gives 06 分 40 秒, and 3605 left gives 1 小时 05 秒.
        if (t / 60 > 0) {
            if (t / 60 < 10) {
                timeString.append("0" + t / 60 + " 分 ");
            } else {
                timeString.append(t / 60 + " 分 ");
            }
            t = t % 60;
        }
        if (t < 10) {
            timeString.append("0" + t + " 秒");
        } else {
            timeString.append(t + " 秒");
        }
        return timeString.toString();
    }

    @Override
    protected void onDestroy() {

        // Cancelling the timer stops it posting ticks to handler after the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
        // When the screen was opened with the from_tuisong extra, leaving it launches
        // HomeActivity.
        if (from_tuisong != null) {
            Intent intent = new Intent(this, HomeActivity.class);
            startActivity(intent);
        }


        super.onDestroy();
    }

    /**
     * Linear scan that returns true on the first match; an empty array gives false.
     */
    private boolean contains(int[] values, int target) {
        boolean result = false;
        for (int i : values) {
            if (target == i) {
                result = true;
                break;
            }
        }
        return result;
    }
}
