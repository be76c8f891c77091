/*
 * Shows transaction notices (type 2) in pages through TransactionNotificationPresenter, with
 * pull-to-refresh and load-more. p holds the page last asked for: refresh resets it to 1,
 * load-more raises it, and showSuccess uses it to replace or extend the list. Tapping a row stores
 * it in bean and asks the presenter for its info. The presenter then calls messgaeInfo, which
 * fetches the order and opens OrderInfoActivity, and flag allows one fetch at a time. The copy
 * button copies the row's order number.
 */
package com.dalmevex.mall.nursemallnew.liuniu.activity.message;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalmevex.mall.nursemallnew.NurseApp;
import com.dalmevex.mall.nursemallnew.R;
import com.dalmevex.mall.nursemallnew.activity.BaseActivity;
import com.dalmevex.mall.nursemallnew.activity.OrderInfoActivity;
import com.dalmevex.mall.nursemallnew.business.imple.BusinessManager;
import com.dalmevex.mall.nursemallnew.listener.BaseListener;
import com.dalmevex.mall.nursemallnew.liuniu.adapter.TransactionNotificationAdapter;
import com.dalmevex.mall.nursemallnew.liuniu.contract.TransactionNotificationContract;
import com.dalmevex.mall.nursemallnew.liuniu.contract.presenter.TransactionNotificationPresenter;
import com.dalmevex.mall.nursemallnew.liuniu.model.TransactionBean;
import com.dalmevex.mall.nursemallnew.model.OrderModel;
import com.dalmevex.mall.nursemallnew.model.resultModels.ResultModel;
import com.dalmevex.mall.nursemallnew.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_transaction_notification)
public class TransactionNotificationActivity extends BaseActivity implements TransactionNotificationContract.View {

    @ViewInject(R.id.left_icon)
    private LinearLayout left_icon;
    @ViewInject(R.id.refresh_layout)
    private SwipeRefreshLayout mRefreshLayout;
    @ViewInject(R.id.recycler_view)
    private RecyclerView mRecyclerView;
    @ViewInject(R.id.message_title)
    private TextView message_title;
    private TransactionNotificationContract.Presenter mPresenter;
    private List<TransactionBean> mTransactionBeans;
    private TransactionNotificationAdapter mAdapter;
    /**
     * Page most recently requested, starting at 1; showSuccess reads it to tell a fresh first page
     * from an appended one.
     */
    private int p = 1;
    /**
     * 订单type  2：交易通知
     */
    private int type = 2;
    /**
     * Row last tapped, read later by messgaeInfo for its order id.
     */
    private TransactionBean bean;
    /**
     * False while an order fetch is running; set back to true on success with an OrderModel or on
     * failure.
     */
    private boolean flag = true ;

    @Override
    protected void initView() {
        mRefreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Back to page 1 so showSuccess replaces the list instead of adding to it.
                p = 1;
                mPresenter.getTransactionNotification(type, p);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mTransactionBeans = new ArrayList<>();
        mAdapter = new TransactionNotificationAdapter(mTransactionBeans);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raised before the request, so after page 1 this asks for page 2 and showSuccess
                // appends it.
                p++;
                mPresenter.getTransactionNotification(type, p);
            }
        }, mRecyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                bean = (TransactionBean) adapter.getData().get(position);
                mPresenter.messgaeInfo(bean.getId() + "");
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A local variable; the bean field used by messgaeInfo is left alone, so copying
                // does not change which order a pending tap opens.
                TransactionBean bean = (TransactionBean) adapter.getData().get(position);
                if (view.getId() == R.id.copy_button) {
                    StringUtils.copyText(TransactionNotificationActivity.this,bean.getOrder_no());
                }
            }
        });


    }

    @Override
    protected void initData() {
        // The presenter only exists from here on; the listeners set in initView use it only when
        // they fire later.
        mPresenter = new TransactionNotificationPresenter(this);
        mPresenter.attachView(this);
        mPresenter.getTransactionNotification(type, p);
    }

    @Override
    protected void bindListener() {
        left_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回
                finish();
            }
        });
    }

    @Override
    public void showSuccess(List<TransactionBean> beans) {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        if (mAdapter != null && mAdapter.isLoading()) {
            // A full page of 10 means more may follow; e.g. 7 rows end load-more, so no further
            // page is asked for.
            if (beans != null && beans.size() == 10) {
                mAdapter.loadMoreComplete();
            } else {
                mAdapter.loadMoreEnd();
            }
        }
        // Page 1 replaces the list and later pages append to it. The adapter holds this same list,
        // so it is changed in place and then notified; page 1 hands it over again, which also lets
        // load-more run once more after an earlier end. beans must not be null here.
        if (p == 1) {
            //第一页时清除原先的数据
            mTransactionBeans.clear();
            mTransactionBeans.addAll(beans);
            mAdapter.setNewData(mTransactionBeans);
        } else {
            mTransactionBeans.addAll(beans);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void messgaeInfo() {
        // Taps while a fetch is running are dropped here; the presenter was still asked for info,
        // but no second order lookup starts.
        if (flag){
            flag = false;
            BusinessManager.getInstance().getUserBussiness().orderInfo(NurseApp.getTOKEN(),
                    bean.getOrder_id(),
                    new BaseListener() {
                        @Override
                        public void onSuccess(Object obj) {
                            if (obj != null && obj instanceof OrderModel) {
                                OrderModel orderModel = (OrderModel) obj;
                                OrderInfoActivity.starActivity(TransactionNotificationActivity.this, orderModel);
                                flag = true;
                            }
                        }

                        @Override
                        public void onFail(ResultModel obj) {
                            super.onFail(obj);
                            flag = true;
                        }
                    });
        }
    }


    @Override
    public void onEmpty() {

    }

    @Override
    public void onNetError() {
        // A failed request stops both spinners, and load-more is ended, so only a pull-to-refresh
        // lets further pages load again.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        if (mAdapter != null && mAdapter.isLoading()) {
            mAdapter.loadMoreEnd();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the attachView call made in initData.
        mPresenter.detachView();
    }
}
