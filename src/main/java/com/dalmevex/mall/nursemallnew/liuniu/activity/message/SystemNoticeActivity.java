/*
 * Lists notices of one kind, chosen by the "type" extra ("1" is titled as system, "2" as
 * transaction), and loads them through NoticePresenter. Tapping a row stores it in noticeBean and
 * asks the presenter for that notice's info. The presenter's callback, systemMessgaeInfo, then
 * opens the linked order when the notice has one. When the screen was opened with a "from_tuisong"
 * extra, closing it starts HomeActivity.
 */
package com.dalmevex.mall.nursemallnew.liuniu.activity.message;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalmevex.mall.nursemallnew.NurseApp;
import com.dalmevex.mall.nursemallnew.R;
import com.dalmevex.mall.nursemallnew.activity.BaseActivity;
import com.dalmevex.mall.nursemallnew.activity.HomeActivity;
import com.dalmevex.mall.nursemallnew.activity.OrderInfoActivity;
import com.dalmevex.mall.nursemallnew.business.imple.BusinessManager;
import com.dalmevex.mall.nursemallnew.listener.BaseListener;
import com.dalmevex.mall.nursemallnew.liuniu.adapter.SystemNoticeAdapter;
import com.dalmevex.mall.nursemallnew.liuniu.contract.SystemNoticeContract;
import com.dalmevex.mall.nursemallnew.liuniu.contract.presenter.NoticePresenter;
import com.dalmevex.mall.nursemallnew.liuniu.model.NoticeBean;
import com.dalmevex.mall.nursemallnew.model.OrderModel;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_system_notice)
public class SystemNoticeActivity extends BaseActivity implements SystemNoticeContract.View {
    private SystemNoticeContract.Presenter mPresenter;
    @ViewInject(R.id.recycler_view)
    private RecyclerView mRecyclerView;
    @ViewInject(R.id.left_icon)
    private LinearLayout left_icon;
    @ViewInject(R.id.message_title)
    private TextView message_title;
    private SystemNoticeAdapter mAdapter;
    private List<NoticeBean> mNoticeBeans = new ArrayList<>();
    private String type;
    private String from_tuisong;
    private NoticeBean noticeBean;

    @Override
    protected void initView() {
        // The presenter is created here because initData calls it, so this setup has to come
        // before initData.
        mPresenter = new NoticePresenter(this);
        mPresenter.attachView(this);
        left_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回
                finish();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts on this empty list; showSystemNotice later gives it the loaded one.
        mAdapter = new SystemNoticeAdapter(mNoticeBeans);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Kept in a field because the presenter's later callback to systemMessgaeInfo
                // carries no argument and reads it from here.
                noticeBean = (NoticeBean) adapter.getData().get(position);
                mPresenter.systemMessgaeInfo(noticeBean.getId());
            }
        });
    }

    @Override
    protected void initData() {
        //type==1(系统通知)type==2（交易通知）
        from_tuisong = getIntent().getStringExtra("from_tuisong");
        type = getIntent().getStringExtra("type");
        // Any other type leaves the title as the layout has it, but the list is still requested
        // with that type.
        if (type.equals("1")) {
            message_title.setText("系统通知");
        } else if (type.equals("2")) {
            message_title.setText("交易通知");
        }
        mPresenter.getSystemNotice(type);
    }

    @Override
    protected void bindListener() {

    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onNetError() {

    }

    @Override
    protected void onDestroy() {
        // HomeActivity is started before super.onDestroy, so leaving a screen that was opened with
        // from_tuisong ends on the home screen.
        if (from_tuisong != null) {
            Intent intent = new Intent(SystemNoticeActivity.this, HomeActivity.class);
            startActivity(intent);
        }
        super.onDestroy();
    }

    @Override
    public void showSystemNotice(List<NoticeBean> beans) {
        // A null or empty result keeps whatever the list showed before.
        if (beans!=null&&beans.size()>0){
            mAdapter.setNewData(beans);
        }
    }

    @Override
    public void systemMessgaeInfo() {
        // Only notices of type "2" or "3" lead to an order, and an order id of "0" skips the
        // lookup; e.g. "1024" is parsed to 1024L for the request.
        if (noticeBean.getType().equals("2")||noticeBean.getType().equals("3")){
            if (!noticeBean.getOrder_id().equals("0")){
                BusinessManager.getInstance().getUserBussiness().orderInfo(NurseApp.getTOKEN(),
                        Long.parseLong(noticeBean.getOrder_id()),
                        new BaseListener() {
                            @Override
                            public void onSuccess(Object obj) {
                                // The order screen opens only when the lookup returns an
                                // OrderModel; any other result does nothing.
                                if (obj != null && obj instanceof OrderModel) {
                                    OrderModel orderModel = (OrderModel) obj;
                                    OrderInfoActivity.starActivity(SystemNoticeActivity.this, orderModel);
                                }
                            }
                        });
            }
        }
    }
}
