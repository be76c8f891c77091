/*
 * Shows an order confirmation screen for the order named by the "id" intent extra, and lets the
 * user apply peas, mark the order anonymous, add a note and submit it. initView creates the
 * presenter and attaches this activity as its view. initData asks the presenter for the order
 * details and for a price with no peas. The presenter's answers arrive through batchAffirmOrder,
 * which stores the order bean and fills the list and contact fields, and through orderMoney, which
 * writes the price. Toggling the pea box asks for a new price; the pay button submits, and
 * submitOrder hands the returned amount to the payment chooser.
 */
package com.dalmevex.mall.nursemallnew.liuniu.activity.order;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmevex.mall.nursemallnew.R;
import com.dalmevex.mall.nursemallnew.activity.BaseActivity;
import com.dalmevex.mall.nursemallnew.activity.NurseDetailActivity;
import com.dalmevex.mall.nursemallnew.activity.PayChooseActivity;
import com.dalmevex.mall.nursemallnew.business.imple.BusinessManager;
import com.dalmevex.mall.nursemallnew.listener.BaseListener;
import com.dalmevex.mall.nursemallnew.liuniu.adapter.ConfimOrderGoodsAdapter;
import com.dalmevex.mall.nursemallnew.liuniu.contract.ConfimOrderContract;
import com.dalmevex.mall.nursemallnew.liuniu.contract.presenter.ConfimOrderPresenter;
import com.dalmevex.mall.nursemallnew.liuniu.model.ConfimOrderBean;
import com.dalmevex.mall.nursemallnew.liuniu.model.OrderGoodsBean;
import com.dalmevex.mall.nursemallnew.model.CommercialModel;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_confim_order)
public class ConfimOrderActivity extends BaseActivity implements ConfimOrderContract.View {

    @ViewInject(R.id.left_icon)
    private LinearLayout left_icon;

    @ViewInject(R.id.recycler_view)
    private RecyclerView recycler_view;
    @ViewInject(R.id.use_dd_check)
    private CheckBox use_dd_check;
    @ViewInject(R.id.use_dd)
    private TextView use_dd;
    @ViewInject(R.id.price)
    private TextView price;

    @ViewInject(R.id.order_img)
    private SimpleDraweeView order_img;
    @ViewInject(R.id.order_info_text)
    private TextView order_info_text;
    @ViewInject(R.id.authentication)
    private LinearLayout authentication;
    @ViewInject(R.id.good_comment)
    private TextView good_comment;
    @ViewInject(R.id.back_liner)
    private LinearLayout back_liner;
    @ViewInject(R.id.hour_refund)
    private LinearLayout hour_refund;
    @ViewInject(R.id.day_refund)
    private LinearLayout day_refund;
    @ViewInject(R.id.kind_name)
    private TextView kind_name;
    @ViewInject(R.id.kind_image)
    private SimpleDraweeView kind_image;
    @ViewInject(R.id.part_price)
    private TextView part_price;
    @ViewInject(R.id.name)
    private TextView name;
    @ViewInject(R.id.tel_text)
    private TextView tel_text;
    @ViewInject(R.id.address)
    private TextView address;
    @ViewInject(R.id.dd_money)
    private TextView dd_money;

    @ViewInject(R.id.pay_button)
    private TextView pay_button;

    @ViewInject(R.id.is_unname_check)
    private CheckBox is_unname_check;
    @ViewInject(R.id.text_add)
    private EditText text_add;

    @ViewInject(R.id.goods_title)
    private LinearLayout goods_title;

    @ViewInject(R.id.view)
    private View lineView;

    private ConfimOrderContract.Presenter mPresenter;

    @Override
    protected void initView() {
        // initData and every listener call mPresenter, so it must exist before any of them runs.
        mPresenter = new ConfimOrderPresenter(this);
        mPresenter.attachView(this);
        // Only the goods list is shown here; the goods title, the back_liner row and the divider
        // view are hidden.
        recycler_view.setVisibility(View.VISIBLE);
        goods_title.setVisibility(View.GONE);
        back_liner.setVisibility(View.GONE);
        lineView.setVisibility(View.GONE);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Order id from the intent; it is sent with every presenter call and passed on to
     * PayChooseActivity, and it is null if the extra is missing.
     */
    private String id;

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");
        // The 1 is passed to the presenter as it stands.
        mPresenter.batchAffirmOrder(id, 1);
        // The first price asks for 0.0 peas, which matches the pea box starting unchecked.
        mPresenter.orderMoney(id, 0.0);
    }

    @Override
    protected void bindListener() {
        use_dd_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Until the order has loaded there are no peas to use, so the box stays unchecked.
                if (mConfimOrderBean == null) {
                    compoundButton.setChecked(false);
                    return;
                }
                // The peas applied are the smaller of the user's own peas (getMyPeas) and the
                // order's allowance (getPeas). For example, 30 owned against an allowance of 20
                // applies 20, and 5 owned against 20 applies 5.
                double peas = mConfimOrderBean.getMyPeas() > mConfimOrderBean.getPeas()
                        ? mConfimOrderBean.getPeas() : mConfimOrderBean.getMyPeas();
                // Checking asks for a price with those peas; unchecking asks again with 0.0,
                // restoring the full price.
                if (isChecked) {
                    mPresenter.orderMoney(id, peas);
                } else {
                    mPresenter.orderMoney(id, 0.0);
                }
            }
        });

        pay_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The same smaller-of-two rule gives the peas sent on submit, with 1 or 0 for
                // anonymity and the note text. The bean is read only while the box is checked, and
                // the listener above lets it stay checked only after the order has loaded.
                mPresenter.batchSubmitOrder(id, use_dd_check.isChecked() ? (
                        mConfimOrderBean.getMyPeas() > mConfimOrderBean.getPeas()
                                ? mConfimOrderBean.getPeas() : mConfimOrderBean.getMyPeas()) : 0.0,
                        is_unname_check.isChecked() ? 1 : 0, text_add.getText().toString());
            }
        });

        left_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Null until batchAffirmOrder runs; the pea listener relies on this to refuse checking early.
     */
    private ConfimOrderBean mConfimOrderBean;
    private ConfimOrderGoodsAdapter mAdapter;

    @Override
    public void batchAffirmOrder(ConfimOrderBean confimOrderBean) {
        // getList returns a single goods bean, so the list always holds exactly one row, and a new
        // adapter replaces the old one on each call.
        mConfimOrderBean = confimOrderBean;
        List<OrderGoodsBean> goodsBeans = new ArrayList<>();
        goodsBeans.clear();
        goodsBeans.add(mConfimOrderBean.getList());
        mAdapter = new ConfimOrderGoodsAdapter(goodsBeans);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's commercial_id fetches the full record; the detail screen opens only
                // when the result is a CommercialModel, and any other result is ignored.
                OrderGoodsBean goodsBean = (OrderGoodsBean) adapter.getData().get(position);
                BusinessManager.getInstance().getUserBussiness().goodsInfo(goodsBean.getCommercial_id(), new BaseListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        if (obj != null && obj instanceof CommercialModel) {
                            NurseDetailActivity.start(ConfimOrderActivity.this, (CommercialModel) obj);
                        }
                    }
                });

            }
        });
        recycler_view.setAdapter(mAdapter);
        name.setText(mConfimOrderBean.getEmployer_real_name());
        tel_text.setText(mConfimOrderBean.getPhone());
        address.setText(mConfimOrderBean.getAddress());
        // The label shows the same smaller-of-two pea count that checking and submitting use.
        use_dd.setText("订单可使用团豆豆" + (mConfimOrderBean.getMyPeas() > mConfimOrderBean.getPeas()
                ? mConfimOrderBean.getPeas() : mConfimOrderBean.getMyPeas()) + "个");
    }

    @Override
    public void orderMoney(String money) {
        // Each price answer replaces the previous text.
        price.setText(money);
    }

    @Override
    public void submitOrder(String money) {
        // The confirmation screen is finished after the payment chooser starts, so going back from
        // payment skips it.
        PayChooseActivity.start(this, id, money);
        finish();
    }

    /**
     * Network errors and empty results leave the screen unchanged.
     */
    @Override
    public void onNetError() {

    }

    @Override
    public void onEmpty() {

    }
}
