/*
 * Shows one order for confirmation, lets the user apply peas and anonymity, then submits it and
 * moves on to payment. Data goes through an OrderConfimPresenter. initData asks it for the order
 * details and for a price without peas, and it answers through getAffirmOrderInfo and orderMoney,
 * which fill orderModel and money. Toggling the peas box asks for a new price. The pay button
 * submits with the latest of both values, and the submitOrder callback then opens
 * PayChooseActivity with the order id and that price.
 */
package com.dalmevex.mall.nursemallnew.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmevex.mall.nursemallnew.R;
import com.dalmevex.mall.nursemallnew.business.imple.BusinessManager;
import com.dalmevex.mall.nursemallnew.listener.BaseListener;
import com.dalmevex.mall.nursemallnew.liuniu.contract.OrderConfimContract;
import com.dalmevex.mall.nursemallnew.liuniu.contract.presenter.OrderConfimPresenter;
import com.dalmevex.mall.nursemallnew.model.CommercialModel;
import com.dalmevex.mall.nursemallnew.model.OrderModel;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_confim_order)
public class OrderConfimActivity extends BaseActivity implements View.OnClickListener, OrderConfimContract.View {
    @ViewInject(R.id.left_icon)
    private LinearLayout left_icon;
    @ViewInject(R.id.name)
    private TextView name;
    @ViewInject(R.id.authentication)
    private LinearLayout authentication;
    @ViewInject(R.id.tel_text)
    private TextView tel_text;
    @ViewInject(R.id.address)
    private TextView address;
    @ViewInject(R.id.kind_image)
    private SimpleDraweeView kind_image;
    @ViewInject(R.id.kind_name)
    private TextView kind_name;
    @ViewInject(R.id.good_comment)
    private TextView good_comment;
    @ViewInject(R.id.order_info_text)
    private TextView order_info_text;
    @ViewInject(R.id.use_dd_check)
    private CheckBox use_dd_check;
    @ViewInject(R.id.use_dd)
    private TextView use_dd;
    @ViewInject(R.id.price)
    private TextView price;
    @ViewInject(R.id.back_liner)
    private LinearLayout back_liner;
    @ViewInject(R.id.dd_money)
    private TextView dd_money;
    @ViewInject(R.id.pay_button)
    private TextView pay_button;
    @ViewInject(R.id.part_price)
    private TextView part_price;
    @ViewInject(R.id.hour_refund)
    private LinearLayout hour_refund;
    @ViewInject(R.id.day_refund)
    private LinearLayout day_refund;
    @ViewInject(R.id.order_img)
    private SimpleDraweeView order_img;
    @ViewInject(R.id.is_unname_check)
    private CheckBox is_unname_check;
    @ViewInject(R.id.text_add)
    private EditText text_add;
    /**
     * Order details from the presenter, null until getAffirmOrderInfo runs; the click and check
     * handlers test it before use.
     */
    private OrderModel orderModel;
    private OrderConfimContract.Presenter mPresenter;
    private long order_id;
    /**
     * Latest price string from orderMoney. It is parsed as a double at submit time and passed on
     * unchanged to the payment screen.
     */
    private String money;

    /**
     * Launches the screen for one order id; FLAG_ACTIVITY_NEW_TASK lets callers pass a context
     * that is not an activity.
     */
    public static void start(Context context, long order_id) {
        Intent intent = new Intent(context, OrderConfimActivity.class);
        intent.putExtra("order_id", order_id);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        // The presenter receives this activity in its constructor and again through attachView,
        // and its answers come back through the View methods below.
        mPresenter = new OrderConfimPresenter(this);
        mPresenter.attachView(this);
    }

    /**
     * The usable peas count is the smaller of getMyPeas and getPeas: with 30 and 10 it shows 10.
     * Both price labels start at getMoney, but orderMoney later replaces only price, so that label
     * shows whichever answer arrived last.
     */
    private void upDateView() {
        if (orderModel != null) {
            name.setText(orderModel.getEmployer_real_name());
            tel_text.setText(orderModel.getPhone());
            address.setText(orderModel.getAddress());
            kind_name.setText(orderModel.getProfession());
            good_comment.setText(orderModel.getGood_comment());
            order_info_text.setText(orderModel.getCommercial_real_name() + " " + orderModel.getProfession() + " " + orderModel.getFeature());
            use_dd.setText("订单可使用团豆豆" + (orderModel.getMyPeas() > orderModel.getPeas() ? orderModel.getPeas() : orderModel.getMyPeas()) + "个");
            price.setText(orderModel.getMoney() + "");
            part_price.setText(orderModel.getMoney() + "");
        }
    }

    @Override
    protected void initData() {
        // A missing extra yields id 0, which is still sent to the presenter.
        order_id = getIntent().getLongExtra("order_id", 0);
        // The order details arrive later in getAffirmOrderInfo.
        mPresenter.affirmOrder(order_id, 1);
        // Prices the order with zero peas; the answer lands in orderMoney and sets money.
        mPresenter.orderMoney(order_id, 0);
    }

    @Override
    protected void bindListener() {
        left_icon.setOnClickListener(this);
        pay_button.setOnClickListener(this);
        back_liner.setOnClickListener(this);
        use_dd_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Before the order details arrive there are no peas to use, so the box stays
                // unchecked.
                if (orderModel == null) {
                    buttonView.setChecked(false);
                    return;
                }
                // Same minimum of getMyPeas and getPeas as in upDateView. A checked box reprices
                // with it, an unchecked one with zero.
                double peas = orderModel.getMyPeas() > orderModel.getPeas() ? orderModel.getPeas() : orderModel.getMyPeas();
                if (isChecked) {
                    mPresenter.orderMoney(order_id, peas);
                } else {
                    mPresenter.orderMoney(order_id, 0);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                finish();
                break;
            case R.id.back_liner:
                if (orderModel == null) {
                    break;
                }
                // Loads the merchant by commercial id and opens its detail page only when the
                // answer is a CommercialModel; any other result is ignored.
                BusinessManager.getInstance().getUserBussiness().goodsInfo(orderModel.getCommercial_id(), new BaseListener() {
                    @Override
                    public void onSuccess(Object object) {
                        if (object != null && object instanceof CommercialModel) {
                            NurseDetailActivity.start(OrderConfimActivity.this, (CommercialModel) object);
                        }
                    }
                });
                break;
            case R.id.pay_button:
                // Peas are sent only while the box is checked. Anonymous is sent as byte 1 or 0.
                // The last amount is the most recent price string from orderMoney; until both
                // the details and a price have arrived there is nothing to submit.
                if (orderModel == null || money == null) {
                    break;
                }
                // money must parse as a double, or parseDouble throws NumberFormatException.
                mPresenter.submitOrder(orderModel.getId(), use_dd_check.isChecked() ? (orderModel.getMyPeas() > orderModel.getPeas() ? orderModel.getPeas() : orderModel.getMyPeas()) : 0, (byte) (is_unname_check.isChecked() ? 1 : 0), text_add.getText().toString(), (byte) 2, Double.parseDouble(money));
                break;
        }
    }

    /**
     * Empty and network-error answers from the presenter leave the screen as it is.
     */
    @Override
    public void onEmpty() {

    }

    @Override
    public void onNetError() {

    }

    @Override
    public void getAffirmOrderInfo(OrderModel orderModel) {
        this.orderModel = orderModel;
        upDateView();
    }

    @Override
    public void submitOrder() {
        // Passes id and price on as strings and closes this screen, so going back skips the
        // confirmed order.
        PayChooseActivity.start(this, orderModel.getId() + "", money + "");
        finish();
    }

    @Override
    public void orderMoney(String money) {
        // Stores the price for the pay button and shows it; part_price keeps the value from the
        // order details.
        this.money = money;
        price.setText(money);
    }
}
