/*
 * Sends feedback as a form post carrying the login token, type, content, phone and an optional
 * picture file, then reports the outcome to the attached view. The view is held between attachView
 * and detachView, and each callback checks it for null first.
 */
package com.dalmevex.mall.nursemallnew.liuniu.activity;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.dalmevex.mall.nursemallnew.NurseApp;
import com.dalmevex.mall.nursemallnew.liuniu.net.JsonCallback;
import com.dalmevex.mall.nursemallnew.liuniu.net.LazyResponse;
import com.dalmevex.mall.nursemallnew.utils.StringUtils;

import java.io.File;

public class HelpInfoPresenter implements HelpInfoContract.Presenter {
    HelpInfoContract.View mView;

    /**
     * Used only as the request tag, which ties the upload to the screen that started it.
     */
    Context context;

    public HelpInfoPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void attachView(@NonNull HelpInfoContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void submit(String type,String content,String phone,String picture) {
        HttpParams httpParams=new HttpParams();
        httpParams.put("token", NurseApp.getTOKEN());
        httpParams.put("type", type);
        httpParams.put("content", content);
        httpParams.put("phone", phone);
       // The picture is added as a file only for a non-empty path, so an empty path sends no
       // picture field.
       if( StringUtils.isNoEmpty(picture)){
           httpParams.put("picture",new File(picture));
       }

        OkGo.<LazyResponse<Void>>post("https://api.service.example/Employer/Employer/feedBack")
                .tag(context)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<Void>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        super.onSuccess(response);

                      // Skipped when the view was detached before the response returned.
                      if (mView != null) {
                            mView.submitSuccess();
                        }
                    }

                    @Override
                    public void onError(Response<LazyResponse<Void>> response) {
                        super.onError(response);
                       if (mView != null) {
                            mView.submitError();
                        }
                    }
                });
    }
}
