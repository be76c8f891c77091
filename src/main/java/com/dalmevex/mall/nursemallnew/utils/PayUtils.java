/*
 * Starts a payment through WeChat or Alipay. WeChat requests go through the app's shared API
 * object after checking that the client is installed; otherwise a toast is shown. Alipay runs its
 * blocking pay call on a new thread, then reports to a listener on the UI handler: success, or
 * failure with a message.
 */
package com.dalmevex.mall.nursemallnew.utils;

import android.app.Activity;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.dalmevex.mall.nursemallnew.NurseApp;
import com.dalmevex.mall.nursemallnew.listener.ThreeBackBaseListener;
import com.dalmevex.mall.nursemallnew.model.PayResult;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.Map;

public class PayUtils {

    /**
     * 微信支付
     */
    public static void doWxPay(PayReq payReq) {
        if (NurseApp.getInstance().isWXAppInstalledAndSupported()) {
            // The app id is registered on the shared API object just before each request is sent.
            NurseApp.getInstance().getMsgApi().registerApp("WX_APP_ID_PLACEHOLDER");
            NurseApp.getInstance().getMsgApi().sendReq(payReq);
        } else {
            NurseApp.getInstance().showToast("请先安装微信客户端");
        }
    }

    /**
     * 阿里支付
     */
    public static void doAlipayPay(final Activity activity, final String orderInfo,
                                   final ThreeBackBaseListener lisner) {
        // payV2 blocks until the user leaves the Alipay screens, so it runs on its own thread
        // rather than the caller's.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                final Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                // The result is handed to the UI handler so the listener callbacks run on the main
                // thread.
                NurseApp.getInstance().getUiHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        PayResult payResult = new PayResult(result);
                        String resultStatus = payResult.getResultStatus();
                        // Only the status "9000" counts as success. Any other status, including a
                        // missing one, reaches onFail with PayResult's toast text.
                        if (StringUtils.equals(resultStatus, "9000")) {
                            lisner.onSuccess(null);
                        } else {
                            lisner.onFail(payResult.getToastString());
                        }
                    }
                });
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


}
