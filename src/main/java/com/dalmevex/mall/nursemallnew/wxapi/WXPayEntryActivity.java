/*
 * Receives the WeChat open SDK's callback intents when payment results come back. Incoming intents
 * from onCreate and onNewIntent go to NurseApp.getMsgApi().handleIntent, and the SDK then calls
 * onResp. For a pay response, success posts the string "wx0" on the default EventBus so
 * subscribers can react, then shows a completion toast. A communication error shows the SDK's
 * errStr, and any other code shows a failure toast. Login and message responses only finish the
 * activity, and onResp finishes in every case.
 */
package com.dalmevex.mall.nursemallnew.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.dalmevex.mall.nursemallnew.NurseApp;
import com.dalmevex.mall.nursemallnew.R;
import com.dalmevex.mall.nursemallnew.activity.BaseActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_chatting)
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler{

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //处理分享 登录的跳转事件,不然永远也不会有返回结果
        try {
            NurseApp.getMsgApi().handleIntent(getIntent(), WXPayEntryActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindListener() {

    }

    @Override
    public void onReq(BaseReq baseReq) {
        Toast.makeText(this,"" + baseReq.getType(),Toast.LENGTH_SHORT);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        //判断是否是微信支付回调
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // ERR_COMM shows the SDK's errStr with "error" appended. On ERR_OK the event is posted
            // before the toast.
            if (baseResp.errCode == BaseResp.ErrCode.ERR_COMM) {
                Toast.makeText(getApplicationContext(), baseResp.errStr + "error", Toast.LENGTH_SHORT).show();
                finish();
            } else if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                //支付成功
                EventBus.getDefault().post("wx0");
                Toast.makeText(getApplicationContext(), "支付完成", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                // Any other code, such as a user cancel, is reported as payment failed.
                Toast.makeText(getApplicationContext(), "支付失败", Toast.LENGTH_SHORT).show();
                finish();
            }
        } else if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {

            finish();
        } else if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {

            finish();
        }
        // Runs for every response type, including ones none of the branches above match.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Passes a callback that arrives while the activity already exists through the same
        // handler.
        NurseApp.getMsgApi().handleIntent(intent, this);
    }
}
