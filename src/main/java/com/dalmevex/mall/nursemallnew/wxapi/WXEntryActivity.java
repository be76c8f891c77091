/*
 * Receives the WeChat open SDK's callback intents for login and sharing and turns them into app
 * actions. onCreate and onNewIntent pass each intent to NurseApp.getMsgApi().handleIntent with
 * this activity as handler, and the SDK then calls onReq or onResp. onResp sends a granted login
 * code to the server through BusinessManager's weixin_login. Every other response is shown as a
 * share success or failure toast. Each onResp path ends by finishing the activity.
 */
package com.dalmevex.mall.nursemallnew.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.dalmevex.mall.nursemallnew.NurseApp;
import com.dalmevex.mall.nursemallnew.R;
import com.dalmevex.mall.nursemallnew.activity.BaseActivity;
import com.dalmevex.mall.nursemallnew.business.imple.BusinessManager;
import com.dalmevex.mall.nursemallnew.listener.BaseListener;
import com.dalmevex.mall.nursemallnew.liuniu.utils.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_chatting)
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler{

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //处理分享 登录的跳转事件,不然永远也不会有返回结果
        try {
            // A thrown exception is only printed and the activity stays open.
            NurseApp.getMsgApi().handleIntent(getIntent(), WXEntryActivity.this);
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
        // Shows the numeric request type as a toast.
        Toast.makeText(this,"" + baseReq.getType(),Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        String code;

        // An auth response that was granted sends its code to the server login; the toast shows
        // the result. A cancelled or denied one carries no code. Neither is a share, so the share
        // toasts below are not shown for them.
        if (baseResp instanceof SendAuth.Resp) {
            // The code is read before errCode is checked, but it is only sent when errCode is
            // ERR_OK.
            code = ((SendAuth.Resp) baseResp).code;

            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                // Only onSuccess is overridden, and its toast shows the returned bean's toString.
                BusinessManager.getInstance().getUserBussiness().weixin_login(code, new BaseListener(){
                    @Override
                    public void onSuccess(Object bean) {
                        showToast(bean.toString());
                    }
                });
            }
            // Called right after starting the login request, not inside its callback.
            finish();
            return;
        }

        // Runs for every other response type, such as a share.
        switch (baseResp.errCode) {
            // Only ERR_OK counts as success; cancel, denied and every other code show the same
            // failure text.
            case BaseResp.ErrCode.ERR_OK://0
                ToastUtils.showShortToast("分享成功");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL://-2
                showToast("分享失败");
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED://-4
                showToast("分享失败");
                break;
            default:
                showToast("分享失败");
                break;
        }
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see this callback, not the one that
        // first created the activity.
        setIntent(intent);
        NurseApp.getMsgApi().handleIntent(intent, this);
    }
}
