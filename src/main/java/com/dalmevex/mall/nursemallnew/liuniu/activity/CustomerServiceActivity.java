/*
 * Shows a pull-to-refresh list of customer service contacts loaded from the server and opens a
 * chat with the tapped contact. initView links the refresh gesture to initData, which posts the
 * list request and hands the result to the adapter. Both result callbacks stop the spinner. A tap
 * starts a chat for a logged-in user and otherwise opens login.
 */
package com.dalmevex.mall.nursemallnew.liuniu.activity;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.dalmevex.mall.nursemallnew.NurseApp;
import com.dalmevex.mall.nursemallnew.R;
import com.dalmevex.mall.nursemallnew.activity.BaseActivity;
import com.dalmevex.mall.nursemallnew.activity.LoginActivity;
import com.dalmevex.mall.nursemallnew.liuniu.adapter.CustomerServiceAdapter;
import com.dalmevex.mall.nursemallnew.liuniu.model.CustomerServiceBean;
import com.dalmevex.mall.nursemallnew.liuniu.net.JsonCallback;
import com.dalmevex.mall.nursemallnew.liuniu.net.LazyResponse;
import com.dalmevex.mall.nursemallnew.utils.NimUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_customer_service)
public class CustomerServiceActivity extends BaseActivity {
    @ViewInject(R.id.recycler_view)
    private RecyclerView mRecyclerView;
    @ViewInject(R.id.refresh_layout)
    private SwipeRefreshLayout mRefreshLayout;

    private CustomerServiceAdapter mAdapter;
    /**
     * Backing list for the adapter. Each successful load replaces it wholesale rather than
     * appending to it.
     */
    private List<CustomerServiceBean> mServiceBeanList;

    @ViewInject(R.id.left_icon)
    private LinearLayout left_icon;

    @ViewInject(R.id.message_title)
    private TextView message_title;

    @Override
    protected void initView() {
        mRefreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull re-runs the same full request, so the list is reloaded from scratch.
                initData();
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Created empty before the adapter so the adapter has a list to hold until the first
        // response arrives.
        mServiceBeanList = new ArrayList<>();
        mAdapter = new CustomerServiceAdapter(mServiceBeanList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the adapter's current data, which after a load is the response list rather
                // than the initial empty one.
                CustomerServiceBean bean= (CustomerServiceBean) adapter.getData().get(position);
                if (NurseApp.getInstance().isLogin()){
                    // The chat target is the contact's emchat_username field.
                    NimUtils.statChatting(CustomerServiceActivity.this,bean.getEmchat_username());
                } else {
                    LoginActivity.start(CustomerServiceActivity.this);
                }
            }
        });
    }

    /**
     * The request is tagged with the activity so OkGo can cancel it by that tag. The activity and
     * a true flag are passed to JsonCallback.
     */
    @Override
    protected void initData() {
        // 在线客服列表
        OkGo.<LazyResponse<List<CustomerServiceBean>>>post("https://api.service.example/Employer/Index/serviceList")
                .tag(this)
                .execute(new JsonCallback<LazyResponse<List<CustomerServiceBean>>>(this,true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<CustomerServiceBean>>> response) {
                        super.onSuccess(response);
                        // Stops the refresh spinner only if it is showing. Success and error both
                        // do this.
                        if (mRefreshLayout!=null&&mRefreshLayout.isRefreshing()){
                            mRefreshLayout.setRefreshing(false);
                        }
                        // Replaces both the field and the adapter's data with the server list, so
                        // a refresh shows exactly the latest response.
                        mServiceBeanList=response.body().getData();
                        mAdapter.setNewData(mServiceBeanList);
                    }

                    @Override
                    public void onError(Response<LazyResponse<List<CustomerServiceBean>>> response) {
                        // On error the list already shown stays as it is.
                        super.onError(response);
                        if (mRefreshLayout!=null&&mRefreshLayout.isRefreshing()){
                            mRefreshLayout.setRefreshing(false);
                        }
                    }
                });
    }

    @Override
    protected void bindListener() {
        left_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon simply finishes the activity.
                finish();
            }
        });
    }
}
