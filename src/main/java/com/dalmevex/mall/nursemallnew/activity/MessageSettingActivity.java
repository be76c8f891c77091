/*
 * Shows three notification toggles and saves them both locally and on the server. initData
 * attaches the presenter, asks for the server's switch state, and sets the toggles from shared
 * preferences straight away. The server's reply in messageSwitchStatus rewrites only those
 * preferences, not the toggles. Each toggle click sends messageSwitch with a type and "1" for on
 * or "2" for off, then stores the new value locally. The transaction toggle also turns NIM
 * status-bar notifications on or off. The close-message row opens NotDistrubActivity.
 */
package com.dalmevex.mall.nursemallnew.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.dalmevex.mall.nursemallnew.R;
import com.dalmevex.mall.nursemallnew.liuniu.activity.message.MessageSwitchBean;
import com.dalmevex.mall.nursemallnew.liuniu.activity.message.NotDistrubActivity;
import com.dalmevex.mall.nursemallnew.liuniu.contract.MessageSettingContract;
import com.dalmevex.mall.nursemallnew.liuniu.contract.presenter.MessageSettingPresenter;
import com.dalmevex.mall.nursemallnew.utils.SharePreferencesUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_message_setting)
public class MessageSettingActivity extends BaseActivity implements View.OnClickListener, MessageSettingContract.View {

    @ViewInject(R.id.back_line)
    private LinearLayout back_line;
    @ViewInject(R.id.close_message_line)
    private LinearLayout close_message_line;
    @ViewInject(R.id.hudong_button)
    private ToggleButton hudong_button;
    @ViewInject(R.id.system_button)
    private ToggleButton system_button;
    @ViewInject(R.id.jiaoyi_button)
    private ToggleButton jiaoyi_button;
    MessageSettingContract.Presenter presenter;

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Attaching the view before the request lets the presenter hand the reply to
        // messageSwitchStatus.
        presenter = new MessageSettingPresenter(this);
        presenter.attachView(this);
        presenter.messageSwitchStatus();
        //接收消息
        hudong_button.setChecked(SharePreferencesUtils.getBooleanByName("nurse_share_name_switch_transaction_message"));
        system_button.setChecked(SharePreferencesUtils.getBooleanByName("nurse_share_name_switch_system_message"));
        jiaoyi_button.setChecked(SharePreferencesUtils.getBooleanByName("nurse_share_name_switch_interaction_message"));
    }

    @Override
    protected void bindListener() {
        back_line.setOnClickListener(this);
        close_message_line.setOnClickListener(this);
        hudong_button.setOnClickListener(this);
        system_button.setOnClickListener(this);
        jiaoyi_button.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.back_line:
                finish();
                break;
            case R.id.close_message_line:
                intent = new Intent(MessageSettingActivity.this, NotDistrubActivity.class);
                startActivity(intent);
                break;
            case R.id.hudong_button:
                // A ToggleButton changes its state before its click listener runs, so isChecked
                // already gives the new state.
                doTransactionSetting(hudong_button.isChecked());
                break;
            case R.id.system_button:
                doSystemSetting(system_button.isChecked());
                break;
            case R.id.jiaoyi_button:
                doInteractionSetting(jiaoyi_button.isChecked());
                break;
            default:
                break;
        }
    }

    /**
     * Sends type "3" with "1" for on and "2" for off, the same encoding the switch-status reply
     * uses. It also updates NIM notifications and the local transaction key.
     */
    private void doTransactionSetting(boolean isOpen) {
        if (isOpen) {
            NIMClient.toggleNotification(true);
        } else {
            NIMClient.toggleNotification(false);
        }
        if (isOpen) {
            presenter.messageSwitch("3", "1");
        } else {
            presenter.messageSwitch("3", "2");
        }
        // The local value is written at once, whatever the result of the server call.
        SharePreferencesUtils.writeIn("nurse_share_name_switch_transaction_message", isOpen);
    }

    /**
     * Sends type "1" and stores the interaction key that jiaoyi_button reads in initData.
     */
    private void doInteractionSetting(boolean isOpen) {
        if (isOpen) {
            presenter.messageSwitch("1", "1");
        } else {
            presenter.messageSwitch("1", "2");
        }
        SharePreferencesUtils.writeIn("nurse_share_name_switch_interaction_message", isOpen);
    }

    /**
     * Sends type "2" and stores the system key that system_button reads in initData.
     */
    private void doSystemSetting(boolean isOpen) {
        if (isOpen) {
            presenter.messageSwitch("2", "1");
        } else {
            presenter.messageSwitch("2", "2");
        }
        SharePreferencesUtils.writeIn("nurse_share_name_switch_system_message", isOpen);
    }

    private void disturb_time() {
        SDKOptions sdkOptions = new SDKOptions();
        StatusBarNotificationConfig userConfig = new StatusBarNotificationConfig();
        userConfig.downTimeBegin = "";
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onNetError() {

    }

    /**
     * desc:验证消息开关状态
     */
    @Override
    public void messageSwitchStatus(MessageSwitchBean messageSwitchBean) {
        //system_switch 系统通知开关 1开启 2关闭
        //deal_switch 交易通知开关 1开启 2关闭
        //chat_switch 互动聊天 1开启 2关闭
        if (messageSwitchBean.getDeal_switch().equals("1")) {
            // The mapping matches the one in LoginActivity: deal_switch to the interaction key and
            // chat_switch to the transaction key, where any value other than "1" is stored as
            // false.
            SharePreferencesUtils.writeIn("nurse_share_name_switch_interaction_message", true);
        } else {
            SharePreferencesUtils.writeIn("nurse_share_name_switch_interaction_message", false);
        }
        if (messageSwitchBean.getSystem_switch().equals("1")) {
            SharePreferencesUtils.writeIn("nurse_share_name_switch_system_message", true);
        } else {
            SharePreferencesUtils.writeIn("nurse_share_name_switch_system_message", false);
        }
        if (messageSwitchBean.getChat_switch().equals("1")) {
            SharePreferencesUtils.writeIn("nurse_share_name_switch_transaction_message", true);
        } else {
            SharePreferencesUtils.writeIn("nurse_share_name_switch_transaction_message", false);
        }
    }
}
