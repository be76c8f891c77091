/*
 * Shows the user's service cart as two lists, entries whose status is 1 and all other entries as
 * lapsed ones, and lets the user select entries, delete them and turn a selection into an order.
 * Requests go through the ServiceCarContract presenter, which answers through showCartList,
 * showCartListError, delSuccess and bulkOrder. Each successful load rebuilds both adapters and
 * resets the totals and the select-all box. The checked state lives on the CartInfoBean objects
 * themselves, so the select-all row, the per-row checkbox handler and the pay button all read and
 * write the same flags in the adapter's data. refreshDate uses mPresenter, which initView creates
 * and attaches.
 */
package com.dalmevex.mall.nursemallnew.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalmevex.mall.nursemallnew.NurseApp;
import com.dalmevex.mall.nursemallnew.R;
import com.dalmevex.mall.nursemallnew.activity.BaseActivity;
import com.dalmevex.mall.nursemallnew.activity.NurseDetailActivity;
import com.dalmevex.mall.nursemallnew.business.imple.BusinessManager;
import com.dalmevex.mall.nursemallnew.listener.BaseListener;
import com.dalmevex.mall.nursemallnew.liuniu.activity.order.ConfimOrderActivity;
import com.dalmevex.mall.nursemallnew.liuniu.adapter.ServiceCartAdapter;
import com.dalmevex.mall.nursemallnew.liuniu.adapter.ServiceCartInvalidAdapter;
import com.dalmevex.mall.nursemallnew.liuniu.contract.ServiceCarContract;
import com.dalmevex.mall.nursemallnew.liuniu.contract.presenter.ServiceCartPresenter;
import com.dalmevex.mall.nursemallnew.liuniu.model.CartInfoBean;
import com.dalmevex.mall.nursemallnew.liuniu.model.OrderIdBean;
import com.dalmevex.mall.nursemallnew.liuniu.utils.ToastUtils;
import com.dalmevex.mall.nursemallnew.model.CartModel;
import com.dalmevex.mall.nursemallnew.model.CommercialModel;
import com.dalmevex.mall.nursemallnew.utils.NimUtils;
import com.dalmevex.mall.nursemallnew.utils.UpdateCheckAllListener;

import java.util.ArrayList;
import java.util.List;

public class ServiceCarFragment extends NurseFragment implements View.OnClickListener, UpdateCheckAllListener, ServiceCarContract.View {

    /**
     * Created and attached to this view in initView; refreshDate, the delete dialogs and the pay
     * button all send their requests through it.
     */
    private ServiceCarContract.Presenter mPresenter;
    private RecyclerView mInvalidRecyclerView;
    private TextView mInvalidNumTv, mInvalidDelBtn;
    /**
     * Header block for lapsed entries, shown only when the last load returned at least one entry
     * whose status is not 1.
     */
    private LinearLayout mInvalidView;
    private TextView pay_number_text, all_money_number, check_all_text;
    private Button delete_btn, add_btn;
    private SwipeRefreshLayout mRefreshLayout;
    private CheckBox check_all;
    private LinearLayout pay_layout;
    private LinearLayout pay_btn, check_all_view;
    /**
     * Replaced with a new adapter on every load that has valid entries and null until the first
     * one, which is why the select-all and pay handlers check for null first.
     */
    private ServiceCartAdapter serviceCartAdapter;
    private RecyclerView mRecyclerView;
    private List<CartModel> nurseServiceList = new ArrayList<>();
    private String refreshTimeName = "ServiceCarFragment";
    /**
     * Entries with status 1 and the list handed to serviceCartAdapter; it is cleared and refilled
     * on each load, and item-click positions index it directly.
     */
    private List<CartInfoBean> mCartInfoBeans = new ArrayList<>();
    /**
     * Entries with any other status; the lapsed-entry adapter, its title count and the bulk delete
     * all read this list.
     */
    private List<CartInfoBean> mInvalidCartInfoBeans = new ArrayList<>();

    /**
     * Holds whichever confirm dialog was shown last; both dialog listeners dismiss through this
     * field, not through a local.
     */
    private AlertDialog confirmDialog;
    private ServiceCartInvalidAdapter mServiceCartInvalidAdapter;

    @Override
    public void onResume() {
        // Reloads the cart every time the fragment resumes, so changes made on other screens show
        // up on return.
        super.onResume();
        refreshDate(true);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_main_service_car;
    }

    @Override
    protected void initView(View rootView) {
        mPresenter = new ServiceCartPresenter(getActivity());
        mPresenter.attachView(this);
        pay_layout = (LinearLayout) rootView.findViewById(R.id.pay_layout);
        pay_layout.setVisibility(View.GONE);

        mInvalidView = (LinearLayout) rootView.findViewById(R.id.invalid_view);
        mInvalidRecyclerView = (RecyclerView) rootView.findViewById(R.id.invalid_recycler_view);
        mInvalidNumTv = (TextView) rootView.findViewById(R.id.title);
        mInvalidDelBtn = (TextView) rootView.findViewById(R.id.setting);

        check_all_view = (LinearLayout) rootView.findViewById(R.id.check_all_view);
        mRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        check_all_text = (TextView) rootView.findViewById(R.id.check_all_text);
        all_money_number = (TextView) rootView.findViewById(R.id.all_money_number);
        pay_btn = (LinearLayout) rootView.findViewById(R.id.pay_btn);
        pay_btn.setOnClickListener(this);
        add_btn = (Button) rootView.findViewById(R.id.add_btn);
        delete_btn = (Button) rootView.findViewById(R.id.delete_btn);
        check_all = (CheckBox) rootView.findViewById(R.id.check_all);
        // The select-all box cannot be tapped itself; its state changes only through the
        // check_all_view row handler and doUpdate.
        check_all.setEnabled(false);
        check_all.setFocusable(false);
        check_all.setClickable(false);
        pay_number_text = (TextView) rootView.findViewById(R.id.pay_number_text);

        mRefreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE);
        // Swipe refresh passes false; the spinner is stopped in showCartList or showCartListError
        // when the presenter answers.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshDate(false);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        mInvalidRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mInvalidDelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins the ids of all lapsed entries with commas and drops the trailing comma,
                // e.g. ids 4, 7 and 12 give "4,7,12". Nothing happens when there are no lapsed
                // entries.
                if (mInvalidCartInfoBeans != null && mInvalidCartInfoBeans.size() > 0) {
                    StringBuffer sb = new StringBuffer();
                    for (CartInfoBean cartInfoBean : mInvalidCartInfoBeans) {
                        sb.append(cartInfoBean.getId()).append(",");
                    }
                    if (sb.length() > 0) {
                        sb = sb.deleteCharAt(sb.length() - 1);
                    }

                    ViewGroup confirm = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_confirm_view, null);
                    TextView message = (TextView) confirm.findViewById(R.id.message);
                    message.setText("是否删除所有失效信息?");
                    // sb is reassigned above, so a final reference is needed for the anonymous
                    // listener to capture it.
                    final StringBuffer finalSb = sb;
                    // Only the confirm button sends the bulk delete; close just dismisses. A
                    // successful delete comes back through delSuccess, which reloads the cart.
                    confirmDialog = ((BaseActivity) getActivity()).showDialog(confirm, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            switch (view.getId()) {
                                case R.id.close:
                                    confirmDialog.dismiss();
                                    break;
                                case R.id.confim_button:
                                    confirmDialog.dismiss();
                                    mPresenter.delCartList(finalSb.toString());
                                    break;
                            }
                        }
                    }, getActivity());
                }
            }
        });
    }

    @Override
    protected void bindLisner() {
        check_all_view.setOnClickListener(this);
    }

    @Override
    protected void initDate() {
        refreshDate(true);
    }


    private void refreshDate(boolean isShow) {
        // No request is sent when no user is logged in. isShow goes straight to the presenter:
        // true for the lifecycle loads, false for swipe refresh and for the reload after a delete.
        if (NurseApp.getInstance().isLogin()) {
            mPresenter.getCartList(NurseApp.getTOKEN(), isShow);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.check_all_view:
                if (serviceCartAdapter != null) {
                    List<CartInfoBean> cartInfoBeans = serviceCartAdapter.getData();
                    // Flips the select-all box, then copies its new state onto every row and
                    // recounts, so rows checked one by one are overwritten. Example: two unchecked
                    // rows at 120.5 and 80 give "(2)" and 合计：￥200.50; a second tap clears both and
                    // shows "(0)" and 0.00.
                    if (check_all.isChecked()) {
                        check_all.setChecked(false);
                    } else {
                        check_all.setChecked(true);
                    }
                    int checkNum = 0;
                    double money = 0;
                    for (CartInfoBean cartInfoBean1 : cartInfoBeans) {
                        if (check_all.isChecked()) {
                            cartInfoBean1.setChecked(true);
                        } else {
                            cartInfoBean1.setChecked(false);
                        }
                        if (cartInfoBean1.isChecked()) {
                            ++checkNum;
                            money += cartInfoBean1.getMoney();
                        }
                    }
                    serviceCartAdapter.notifyDataSetChanged();
                    pay_number_text.setText("(" + checkNum + ")");
                    all_money_number.setText("合计：￥" + String.format("%.2f", money));
                }

                break;
            case R.id.pay_btn:
                // Nothing happens when no adapter exists yet or its list is empty.
                if (serviceCartAdapter != null) {
                    // Ids of checked rows are joined with commas, e.g. checked ids 5 and 9 give
                    // "5,9", and sent as one bulk order; the resulting order id arrives in
                    // bulkOrder. With no row checked a toast is shown and nothing is sent.
                    StringBuffer sb = new StringBuffer();
                    List<CartInfoBean> cartInfoBeans = serviceCartAdapter.getData();
                    if (cartInfoBeans != null && cartInfoBeans.size() > 0) {
                        for (CartInfoBean cartInfoBean : cartInfoBeans) {
                            if (cartInfoBean.isChecked()) {
                                sb.append(cartInfoBean.getId()).append(",");
                            }
                        }
                        if (sb.length() > 0) {
                            sb = sb.deleteCharAt(sb.length() - 1);
                            mPresenter.bulkOrder(sb.toString());
                        } else {
                            ToastUtils.showShortToast("您还没有选择商品哦");
                        }

                    }
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void doUpdate(boolean check) {
        // Because the select-all box is not clickable, this and the select-all row handler are the
        // only places that change its state.
        check_all.setChecked(check);
    }

    @Override
    public void showCartList(List<CartInfoBean> cartInfoBeans) {
        // Both lists are cleared before the split, so repeated loads never pile up entries; the
        // incoming list is looped over directly and must not be null.
        mCartInfoBeans.clear();
        mInvalidCartInfoBeans.clear();
        // Stops the spinner started by a swipe refresh; a load started from onResume or initDate
        // leaves it alone.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        for (CartInfoBean cartInfoBean : cartInfoBeans) {
            // Status 1 marks a valid entry; every other value goes to the lapsed list.
            if (cartInfoBean.getStatus() == 1) {
                mCartInfoBeans.add(cartInfoBean);
            } else {
                mInvalidCartInfoBeans.add(cartInfoBean);

            }
        }
        // The totals and the select-all box start at zero after each load, because the newly
        // built rows start unchecked.
        pay_number_text.setText("(0)");
        all_money_number.setText("合计：￥0.00");
        doUpdate(false);
        if (mCartInfoBeans != null && mCartInfoBeans.size() != 0) {
            pay_layout.setVisibility(View.VISIBLE);
            // A new adapter on each load, so the listeners below are registered again and bound to
            // the new data.
            serviceCartAdapter = new ServiceCartAdapter(mCartInfoBeans);
            serviceCartAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // The tapped entry is final so the delete dialog's listener further down can
                    // use its id.
                    final CartInfoBean cartInfoBean = (CartInfoBean) adapter.getData().get(position);
                    switch (view.getId()) {
                        case R.id.item_chatting_icon:
                            NimUtils.statChatting(getActivity(), cartInfoBean.getYunxinaccount());
                            break;
                        case R.id.ll_checkbox:
                            List<CartInfoBean> cartInfoBeans1 = adapter.getData();
                            // Toggles the tapped row and unchecks every other row, so at most one
                            // row is checked at a time. Example with three unchecked rows: tapping
                            // the second leaves only it checked, showing "(1)" and that row's
                            // money as the total; tapping it again clears it back to "(0)".
                            for (CartInfoBean cartInfoBean1 : cartInfoBeans1) {
                                if (cartInfoBean1.getId() == cartInfoBean.getId()) {
                                    cartInfoBean1.setChecked(!cartInfoBean1.isChecked());
                                } else {
                                    cartInfoBean1.setChecked(false);
                                }
                            }
                            adapter.notifyDataSetChanged();
                            int checkNum = 0;
                            double money = 0;

                            cartInfoBeans1 = adapter.getData();
                            for (CartInfoBean cartInfoBean1 : cartInfoBeans1) {
                                if (cartInfoBean1.isChecked()) {
                                    ++checkNum;
                                    money += cartInfoBean1.getMoney();
                                }
                            }
                            pay_number_text.setText("(" + checkNum + ")");
                            all_money_number.setText("合计：￥" + String.format("%.2f", money));
                            // Select-all turns on only when every row is checked; with the
                            // single-selection rule above that happens only when the list has
                            // exactly one row and it is checked.
                            doUpdate(checkNum == cartInfoBeans1.size());

                            break;

                        case R.id.setting://删除
                            ViewGroup confirm = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_confirm_view, null);
                            TextView message = (TextView) confirm.findViewById(R.id.message);
                            message.setText("是否删除此服务车信息?");
                            // Deletes just this entry after confirmation; close only dismisses.
                            // The reload after success comes through delSuccess.
                            confirmDialog = ((BaseActivity) getActivity()).showDialog(confirm, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    switch (view.getId()) {
                                        case R.id.close:
                                            confirmDialog.dismiss();
                                            break;
                                        case R.id.confim_button:
                                            confirmDialog.dismiss();
                                            mPresenter.delCart(cartInfoBean.getId());
                                            break;
                                    }
                                }
                            }, getActivity());
                            break;
                    }
                }
            });
            serviceCartAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Fetches the entry's details by its commercial id and opens the detail screen
                    // only when the result is a CommercialModel; any other result is ignored.
                    BusinessManager.getInstance().getUserBussiness().goodsInfo(mCartInfoBeans.get(position).getCommercial_id(), new BaseListener() {
                        @Override
                        public void onSuccess(Object obj) {
                            if (obj != null && obj instanceof CommercialModel) {
                                NurseDetailActivity.start(getContext(), (CommercialModel) obj);
                            }
                        }
                    });
                }
            });
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerView.setAdapter(serviceCartAdapter);
        } else {
            // With no valid entries the pay bar and the valid list are hidden, while the
            // select-all box and totals stay at the values reset above.
            pay_layout.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
        }

        if (mInvalidCartInfoBeans != null && mInvalidCartInfoBeans.size() > 0) {
            // The title shows the number of lapsed entries, e.g. three entries give 失效信息3条.
            mInvalidNumTv.setText("失效信息" + mInvalidCartInfoBeans.size() + "条");
            mInvalidView.setVisibility(View.VISIBLE);
            mInvalidRecyclerView.setVisibility(View.VISIBLE);
            mServiceCartInvalidAdapter = new ServiceCartInvalidAdapter(mInvalidCartInfoBeans);
            mInvalidRecyclerView.setAdapter(mServiceCartInvalidAdapter);
            // Same detail lookup as for valid rows, but the position indexes the lapsed list.
            mServiceCartInvalidAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    BusinessManager.getInstance().getUserBussiness().goodsInfo(mInvalidCartInfoBeans.get(position).getCommercial_id(), new BaseListener() {
                        @Override
                        public void onSuccess(Object obj) {
                            if (obj != null && obj instanceof CommercialModel) {
                                NurseDetailActivity.start(getContext(), (CommercialModel) obj);
                            }
                        }
                    });
                }
            });
        } else {
            mInvalidView.setVisibility(View.GONE);
            mInvalidRecyclerView.setVisibility(View.GONE);
        }

    }

    @Override
    public void showCartListError() {
        // A failed load stops any swipe spinner and hides both lists and the pay bar; the stored
        // lists and adapters are left as they were.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        pay_layout.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        mInvalidView.setVisibility(View.GONE);
        mInvalidRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void delSuccess() {
        // Called after both single and bulk deletes; it reloads with isShow false so both lists,
        // the totals and the select-all box are rebuilt from the server's answer.
        ToastUtils.showShortToast("删除成功");
        refreshDate(false);
    }

    @Override
    public void bulkOrder(OrderIdBean orderIdBean) {
        // The order id is turned into a string and passed to the confirm-order screen under the
        // "id" extra.
        Intent intent = new Intent(getActivity(), ConfimOrderActivity.class);
        intent.putExtra("id", orderIdBean.getId()+"");
        startActivity(intent);
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onNetError() {

    }
}
