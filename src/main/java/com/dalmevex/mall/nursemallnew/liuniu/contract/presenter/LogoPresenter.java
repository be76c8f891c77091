/*
 * Fetches a start-up image address of the given type and hands only its URL to the attached view.
 * The request carries the login token and is tagged with the context. The result is ignored if the
 * view has been detached, and errors go only to the callback's base class.
 */
package com.dalmevex.mall.nursemallnew.liuniu.contract.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.dalmevex.mall.nursemallnew.NurseApp;
import com.dalmevex.mall.nursemallnew.liuniu.contract.LogoContract;
import com.dalmevex.mall.nursemallnew.liuniu.model.LogoBean;
import com.dalmevex.mall.nursemallnew.liuniu.net.JsonCallback;
import com.dalmevex.mall.nursemallnew.liuniu.net.LazyResponse;

public class LogoPresenter implements LogoContract.Presenter {
    /**
     * Set by attachView and cleared by detachView. The success callback reads it when the answer
     * arrives, not when the request starts.
     */
    LogoContract.View mView;
    Context context;

    public LogoPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void attachView(@NonNull LogoContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void getLogo(String type) {
        HttpParams params = new HttpParams();
        params.put("token",NurseApp.getTOKEN());
        params.put("type",type);
        OkGo.<LazyResponse<LogoBean>>post("https://api.service.example/Commercial/Public/start")
                .tag(context)
                .params(params)
                .execute(new JsonCallback<LazyResponse<LogoBean>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<LogoBean>> response) {
                        super.onSuccess(response);
                        // The view receives only getUrl() from the LogoBean, not the whole bean.
                        if(mView!=null)mView.showLogo(response.body().getData().getUrl());
                    }

                    @Override
                    public void onError(Response<LazyResponse<LogoBean>> response) {
                        super.onError(response);
                        if(mView==null)return;
                    }
                });
    }
}
