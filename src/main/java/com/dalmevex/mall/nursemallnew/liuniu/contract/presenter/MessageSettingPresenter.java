/*
 * Changes a message notification switch and reads the current switch states. messageSwitch shows
 * the server's info text in a short toast rather than calling the view, while messageSwitchStatus
 * passes the states to the view. Both requests send the login token and are tagged with the
 * context, so OkGo can cancel them together.
 */
package com.dalmevex.mall.nursemallnew.liuniu.contract.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.dalmevex.mall.nursemallnew.NurseApp;
import com.dalmevex.mall.nursemallnew.liuniu.activity.message.MessageSwitchBean;
import com.dalmevex.mall.nursemallnew.liuniu.contract.MessageSettingContract;
import com.dalmevex.mall.nursemallnew.liuniu.net.JsonCallback;
import com.dalmevex.mall.nursemallnew.liuniu.net.LazyResponse;
import com.dalmevex.mall.nursemallnew.liuniu.utils.ToastUtils;

public class MessageSettingPresenter implements MessageSettingContract.Presenter {
    MessageSettingContract.View mView;
    Context context;

    public MessageSettingPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void attachView(@NonNull MessageSettingContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void messageSwitch(String type, String number) {
        HttpParams params = new HttpParams();
        params.put("token", NurseApp.getTOKEN());
        params.put("type",type);
        // type and number are sent as given; the server decides what they select.
        params.put("number",number);
        OkGo.<LazyResponse<Void>>post("https://api.service.example/Employer/Employer/messageSwitch")
                .tag(context)
                .params(params)
                .execute(new JsonCallback<LazyResponse<Void>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        super.onSuccess(response);
                        // The view is only checked, never called. The toast shows getInfo() from
                        // the response and appears only while a view is attached.
                        if(mView!=null)ToastUtils.showShortToast(response.body().getInfo());
                    }
                });
    }

    @Override
    public void messageSwitchStatus() {
        HttpParams params = new HttpParams();
        params.put("token", NurseApp.getTOKEN());
        // This request's callback uses the two-argument JsonCallback constructor with the context
        // and true, unlike messageSwitch.
        OkGo.<LazyResponse<MessageSwitchBean>>post("https://api.service.example/Employer/Employer/messageSwitchOfStatus")
                .tag(context)
                .params(params)
                .execute(new JsonCallback<LazyResponse<MessageSwitchBean>>(context,true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<MessageSwitchBean>> response) {
                        super.onSuccess(response);
                        // Reads the public data field directly, where the other callbacks go
                        // through getData().
                        if(mView!=null)mView.messageSwitchStatus(response.body().data);
                    }
                });
    }
}
