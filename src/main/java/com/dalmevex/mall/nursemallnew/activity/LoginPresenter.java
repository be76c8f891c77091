/*
 * Fetches the logged-in user's message-switch settings with an OkGo POST that carries the current
 * token, and passes the returned data to the attached view. attachView must be called before the
 * result arrives, or the result is dropped. detachView clears the view so that later responses are
 * ignored.
 */
package com.dalmevex.mall.nursemallnew.activity;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.dalmevex.mall.nursemallnew.NurseApp;
import com.dalmevex.mall.nursemallnew.liuniu.activity.message.MessageSwitchBean;
import com.dalmevex.mall.nursemallnew.liuniu.net.JsonCallback;
import com.dalmevex.mall.nursemallnew.liuniu.net.LazyResponse;

public class LoginPresenter implements LoginContract.Presenter {
    LoginContract.View mView;
    Context context;

    public LoginPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void attachView(@NonNull LoginContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void messageSwitchStatus() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", NurseApp.getTOKEN());
        // Tagging the request with context lets OkGo cancel all requests that carry this tag.
        PostRequest<LazyResponse<MessageSwitchBean>> request = OkGo.<LazyResponse<MessageSwitchBean>>post("https://api.service.example/Employer/Employer/messageSwitchOfStatus")
                .tag(context)
                .params(httpParams);
        request.execute(new JsonCallback<LazyResponse<MessageSwitchBean>>(context,true) {
            @Override
            public void onSuccess(Response<LazyResponse<MessageSwitchBean>> response) {
                // The base callback runs first, and the data reaches the view only while one is
                // attached.
                super.onSuccess(response);
                if (mView != null) {
                    mView.messageSwitchStatus(response.body().data);
                }
            }
        });
    }
}
