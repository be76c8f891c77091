/*
 * Lets the user pay for an order by WeChat or Alipay, then shows the order's work code and
 * details. initData reads the order id and price that start passed in. The confirm button asks the
 * server for payment data for the chosen method and hands it to PayUtils. paySuccess reloads the
 * order and swaps the pay view for the result view. It runs directly after Alipay succeeds, but
 * the WeChat branch never calls it, so for WeChat the result view appears only when a String event
 * is posted on the default EventBus. The registration lasts from onCreate to onDestroy.
 */
package com.dalmevex.mall.nursemallnew.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmevex.mall.nursemallnew.NurseApp;
import com.dalmevex.mall.nursemallnew.R;
import com.dalmevex.mall.nursemallnew.business.imple.BusinessManager;
import com.dalmevex.mall.nursemallnew.listener.BaseListener;
import com.dalmevex.mall.nursemallnew.listener.ThreeBackBaseListener;
import com.dalmevex.mall.nursemallnew.liuniu.utils.ToastUtils;
import com.dalmevex.mall.nursemallnew.model.OrderModel;
import com.dalmevex.mall.nursemallnew.model.WxPayReq;
import com.dalmevex.mall.nursemallnew.model.resultModels.ResultModel;
import com.dalmevex.mall.nursemallnew.utils.PayUtils;
import com.dalmevex.mall.nursemallnew.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_choose_pay)
public class PayChooseActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.left_icon)
    private LinearLayout left_icon;
    @ViewInject(R.id.name_phone_text)
    private TextView name_phone_text;
    @ViewInject(R.id.check_wechat)
    private RadioButton check_wechat;
    @ViewInject(R.id.check_alipay)
    private RadioButton check_alipay;
    @ViewInject(R.id.confim_button)
    private Button confim_button;
    @ViewInject(R.id.price)
    private TextView price;
    @ViewInject(R.id.look_order)
    private TextView look_order;
    @ViewInject(R.id.to_home)
    private TextView to_home;
    @ViewInject(R.id.work_code)
    private TextView work_code;
    @ViewInject(R.id.order_code)
    private TextView order_code;
    @ViewInject(R.id.work_address)
    private TextView work_address;
    @ViewInject(R.id.work_code_image)
    private SimpleDraweeView work_code_image;
    @ViewInject(R.id.pai_view)
    private LinearLayout pai_view;
    @ViewInject(R.id.result_view)
    private LinearLayout result_view;
    @ViewInject(R.id.radio_group)
    private RadioGroup radio_group;
    /**
     * Order id as a string; paySuccess parses it with Long.parseLong, so it must be numeric.
     */
    private String orderId;
    /**
     * Price text from the caller, shown only when it is not empty.
     */
    private String money;

    @Override
    protected void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any payment starts, so a String event posted during payment reaches
        // paySuccess.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * No new-task flag is added, so the context must be an activity; OrderConfimActivity passes
     * itself.
     */
    public static void start(Context context, String orderId, String moeny) {
        Intent intent = new Intent(context, PayChooseActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("money", moeny);
        context.startActivity(intent);
    }

    /**
     * Runs on the main thread for every String posted to the default EventBus, whatever its text,
     * and also when called directly after Alipay succeeds. It reloads the order with the login
     * token. An OrderModel answer hides pai_view, shows result_view and fills the work code, QR
     * image, contact line, order number and address. Any other answer, or a failure, closes the
     * screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void paySuccess(String message) {
        BusinessManager.getInstance().getUserBussiness().orderInfo(NurseApp.getTOKEN(), Long.parseLong(orderId), new BaseListener() {
            @Override
            public void onSuccess(Object object) {
                if (object != null && object instanceof OrderModel) {
                    pai_view.setVisibility(View.GONE);
                    result_view.setVisibility(View.VISIBLE);
                    OrderModel orderModel = (OrderModel) object;
                    work_code.setText(orderModel.getWork_code() + "");
                    work_code_image.setImageURI(orderModel.getWork_qr_code());
                    name_phone_text.setText(orderModel.getEmployer_real_name() + "  " + orderModel.getPhone());
                    order_code.setText(orderModel.getOrder_no());
                    work_address.setText(orderModel.getAddress());
                } else {
                    finish();
                }
            }

            @Override
            public void onFail(ResultModel object) {
                super.onFail(object);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        money = intent.getStringExtra("money");
        if (StringUtils.isNoEmpty(money)) {
            price.setText(money);
        }
    }

    @Override
    protected void bindListener() {
        left_icon.setOnClickListener(this);
        confim_button.setOnClickListener(this);
        look_order.setOnClickListener(this);
        to_home.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                finish();
                break;
            case R.id.confim_button:
                switch (radio_group.getCheckedRadioButtonId()) {
                    case R.id.check_wechat:
                        // WeChat: the answer must be a WxPayReq, whose request goes to
                        // PayUtils.doWxPay. A failure is only logged.
                        BusinessManager.getInstance().getUserBussiness().payment(NurseApp.getTOKEN(), orderId, (byte) 2, new BaseListener() {
                            @Override
                            public void onSuccess(Object object) {
                                if (object != null && object instanceof WxPayReq) {
                                    WxPayReq wxPayReq = (WxPayReq) object;
                                    PayUtils.doWxPay(wxPayReq.getReq());
                                }
                            }

                            @Override
                            public void onFail(ResultModel object) {
                                super.onFail(object);
                                Log.d("debug", "onFail");
                            }
                        });
                        break;
                    case R.id.check_alipay:
                        // Alipay: this overload takes no token. The answer's toString is passed to
                        // PayUtils.doAlipayPay, whose success calls paySuccess directly and whose
                        // failure is ignored.
                        BusinessManager.getInstance().getUserBussiness().payment(orderId, 2, new BaseListener() {
                            @Override
                            public void onSuccess(Object object) {
                                PayUtils.doAlipayPay(PayChooseActivity.this, object.toString(), new ThreeBackBaseListener() {
                                    @Override
                                    public void onSuccess(Object object) {
                                        paySuccess("");
                                    }

                                    @Override
                                    public void onFail(Object object) {

                                    }
                                });
                            }
                        });
                        break;
                    // With no method picked, getCheckedRadioButtonId returns -1, so only the toast
                    // is shown.
                    default:
                        ToastUtils.showShortToast("请选择支付方式");
                        break;
                }

                break;
            // Both result links start the next screen and finish this one, so going back skips the
            // paid order.
            case R.id.look_order:
                startActivity(new Intent(this, OrderActivity.class));
                finish();
                break;
            case R.id.to_home:
                startActivity(new Intent(this, HomeActivity.class));
                finish();
                break;
        }
    }
}
