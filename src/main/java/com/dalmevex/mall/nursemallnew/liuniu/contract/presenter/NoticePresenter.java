/*
 * Fetches the list of system notices of one type and posts a single notice id to the info
 * endpoint, passing each reply on to an attached view. Both calls build form params that include
 * the current token from NurseApp and post them through OkGo, tagged with the stored context.
 * Replies reach the view only while one is attached; attachView must come first, and after
 * detachView late replies are dropped.
 */
package com.dalmevex.mall.nursemallnew.liuniu.contract.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.dalmevex.mall.nursemallnew.NurseApp;
import com.dalmevex.mall.nursemallnew.liuniu.contract.SystemNoticeContract;
import com.dalmevex.mall.nursemallnew.liuniu.model.NoticeBean;
import com.dalmevex.mall.nursemallnew.liuniu.net.JsonCallback;
import com.dalmevex.mall.nursemallnew.liuniu.net.LazyResponse;

import java.util.List;

public class NoticePresenter implements SystemNoticeContract.Presenter{

    /**
     * Set by attachView and cleared by detachView. Callbacks read it when the reply arrives, which
     * can be after the screen has detached, so every use is null-checked.
     */
    private SystemNoticeContract.View mView;
    private Context mContext;

    public NoticePresenter(Context context){
        this.mContext = context;
    }

    @Override
    public void attachView(@NonNull SystemNoticeContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void getSystemNotice(String type) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", NurseApp.getTOKEN());
        httpParams.put("type",type);
        OkGo.<LazyResponse<List<NoticeBean>>>post("https://api.homecare.example/Employer/Employer/systemMessgaeList")
                .tag(mContext)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<List<NoticeBean>>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<NoticeBean>>> response) {
                        super.onSuccess(response);
                        if(mView!=null) mView.showSystemNotice(response.body().getData());
                    }
                });
    }

    @Override
    public void systemMessgaeInfo(String id) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token",NurseApp.getTOKEN());
        httpParams.put("id",id);
        OkGo.<LazyResponse<Void>>post("https://api.homecare.example/Employer/Employer/systemMessgaeInfo")
                .tag(mContext)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<Void>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        super.onSuccess(response);
                        if(mView!=null) mView.systemMessgaeInfo();
                    }
                });
    }
}
