/*
 * Loads the list of popular professions for a search screen and passes it to an attached view.
 * getHotProfessionList posts the current token through OkGo, tagged with the context, and on
 * success hands the body's data to the view. mView is set by attachView and cleared by detachView,
 * and the success callback null-checks it.
 */
package com.dalmevex.mall.nursemallnew.liuniu.contract.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.dalmevex.mall.nursemallnew.NurseApp;
import com.dalmevex.mall.nursemallnew.liuniu.contract.SearchContract;
import com.dalmevex.mall.nursemallnew.liuniu.model.HotProfessionBean;
import com.dalmevex.mall.nursemallnew.liuniu.net.JsonCallback;
import com.dalmevex.mall.nursemallnew.liuniu.net.LazyResponse;

import java.util.List;

public class SearchPresenter implements SearchContract.Presenter {
    private SearchContract.View mView;
    private Context mContext;

    public SearchPresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public void attachView(@NonNull SearchContract.View view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        this.mView = null;
    }

    @Override
    public void getHotProfessionList() {

        HttpParams httpParams = new HttpParams();
        httpParams.put("token", NurseApp.getTOKEN());

        OkGo.<LazyResponse<List<HotProfessionBean>>>post("https://api.homecare.example/Employer/Search/hotProfession")
                .tag(mContext)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<List<HotProfessionBean>>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<HotProfessionBean>>> response) {
                        super.onSuccess(response);
                        if(mView!=null) mView.getHotProfessionList(response.body().getData());
                    }
                    @Override
                    public void onError(Response<LazyResponse<List<HotProfessionBean>>> response) {
                        super.onError(response);
                    }
                });
    }
}
