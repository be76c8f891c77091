package com.dalmevex.mall.nursemallnew.fragment;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmevex.mall.nursemallnew.NurseApp;
import com.dalmevex.mall.nursemallnew.R;
import com.dalmevex.mall.nursemallnew.activity.MessageSettingActivity;
import com.dalmevex.mall.nursemallnew.adapter.ConvListAdapter;
import com.dalmevex.mall.nursemallnew.liuniu.activity.CustomerServiceActivity;
import com.dalmevex.mall.nursemallnew.liuniu.activity.message.SystemNoticeActivity;
import com.dalmevex.mall.nursemallnew.liuniu.activity.message.TransactionNotificationActivity;
import com.dalmevex.mall.nursemallnew.liuniu.contract.MessageContract;
import com.dalmevex.mall.nursemallnew.liuniu.contract.presenter.MessagePresenter;
import com.dalmevex.mall.nursemallnew.liuniu.model.MessageBean;
import com.dalmevex.mall.nursemallnew.utils.NimUtils;
import com.dalmevex.mall.nursemallnew.utils.StringUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息：系统通知、交易通知的未读数量，在线客服，消息设置，以及云信最近会话列表。
 * 登录后每次显示时刷新。
 */
public class MessageFragment extends NurseFragment implements MessageContract.View, View.OnClickListener {
    private MessageContract.Presenter mPresenter;
    private TextView system_notice_count, transaction_notice_count;
    private ListView conversation_list;
    private ConvListAdapter convListAdapter;
    private List<RecentContact> recentContacts = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initView(View view) {
        system_notice_count = (TextView) view.findViewById(R.id.system_notice_count);
        transaction_notice_count = (TextView) view.findViewById(R.id.transaction_notice_count);
        conversation_list = (ListView) view.findViewById(R.id.conversation_list);
        conversation_list.setEmptyView(view.findViewById(R.id.conversation_empty));
        convListAdapter = new ConvListAdapter(mContext, new Handler());
        convListAdapter.setData(recentContacts);
        conversation_list.setAdapter(convListAdapter);
        view.findViewById(R.id.system_notice).setOnClickListener(this);
        view.findViewById(R.id.transaction_notice).setOnClickListener(this);
        view.findViewById(R.id.customer_service).setOnClickListener(this);
        view.findViewById(R.id.message_setting).setOnClickListener(this);
    }

    @Override
    protected void initDate() {
        mPresenter = new MessagePresenter(mContext);
        mPresenter.attachView(this);
    }

    @Override
    protected void bindLisner() {
        conversation_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NimUtils.statChatting(mContext, recentContacts.get(position).getContactId());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh();
        }
    }

    private void refresh() {
        if (!NurseApp.getInstance().isLogin()) {
            showCount(system_notice_count, null);
            showCount(transaction_notice_count, null);
            setContacts(null);
            return;
        }
        mPresenter.getMessageSystem();
        mPresenter.getMessageTransaction();
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> result, Throwable exception) {
                setContacts(result);
            }
        });
    }

    private void setContacts(List<RecentContact> contacts) {
        recentContacts = contacts == null ? new ArrayList<RecentContact>() : contacts;
        convListAdapter.setData(recentContacts);
        convListAdapter.notifyDataSetChanged();
    }

    /** 数量为空或0时隐藏角标 */
    private void showCount(TextView countView, MessageBean message) {
        if (message != null && StringUtils.isNoEmpty(message.getCount()) && !"0".equals(message.getCount())) {
            countView.setText(message.getCount());
            countView.setVisibility(View.VISIBLE);
        } else {
            countView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSystemNotification(MessageBean message) {
        showCount(system_notice_count, message);
    }

    @Override
    public void showTransactionNotification(MessageBean message) {
        showCount(transaction_notice_count, message);
    }

    @Override
    public void onNetError() {
    }

    @Override
    public void onEmpty() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.system_notice:
                Intent intent = new Intent(mContext, SystemNoticeActivity.class);
                //type==1(系统通知)
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
            case R.id.transaction_notice:
                startActivity(TransactionNotificationActivity.class);
                break;
            case R.id.customer_service:
                startActivity(CustomerServiceActivity.class);
                break;
            case R.id.message_setting:
                startActivity(MessageSettingActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        mPresenter.detachView();
        super.onDestroy();
    }
}
