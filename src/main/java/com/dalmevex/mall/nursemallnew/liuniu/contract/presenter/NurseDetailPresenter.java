/*
 * Serves a nurse-detail screen with four requests: whether the user has an address, whether an
 * address exists for a given commercial id, placing an order, and adding to the service cart. Each
 * request is posted through OkGo, tagged with the context, and its outcome is turned into a view
 * call. The two address checks report a boolean on both success and error. Order and cart report
 * only on success. All results go through mView, which is set by attachView and cleared by
 * detachView, and every callback null-checks it.
 */
package com.dalmevex.mall.nursemallnew.liuniu.contract.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.dalmevex.mall.nursemallnew.NurseApp;
import com.dalmevex.mall.nursemallnew.liuniu.contract.NurseDetailContract;
import com.dalmevex.mall.nursemallnew.liuniu.model.OrderIdBean;
import com.dalmevex.mall.nursemallnew.liuniu.net.JsonCallback;
import com.dalmevex.mall.nursemallnew.liuniu.net.LazyResponse;

public class NurseDetailPresenter implements NurseDetailContract.Presenter {
    private NurseDetailContract.View mView;
    /**
     * In this class it is used only as the OkGo request tag, so requests started here can be
     * cancelled together through that tag.
     */
    private Context mContext;
    public NurseDetailPresenter(Context context){
        this.mContext = context;
    }

    @Override
    public void attachView(@NonNull NurseDetailContract.View view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        this.mView = null;
    }

    @Override
    public void isHaveAddress() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", NurseApp.getTOKEN());
        OkGo.<LazyResponse<Void>>post("https://api.homecare.example/Employer/Employer/isHaveAddress")
                .tag(mContext)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<Void>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        super.onSuccess(response);
                        if(mView!=null) mView.isHaveAddress(true);
                    }

                    @Override
                    public void onError(Response<LazyResponse<Void>> response) {
                        super.onError(response);
                        if(mView!=null) mView.isHaveAddress(false);
                    }
                });

    }

    @Override
    public void getCommercialAddress(String id) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token",NurseApp.getTOKEN());
        httpParams.put("commercial_id",id);
        OkGo.<LazyResponse<Void>>post("https://api.homecare.example/Employer/Order/getCommercialAddress")
                .tag(mContext)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<Void>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        super.onSuccess(response);
                        if(mView!=null) {
                            // The nested check means a successful reply with any code other than 1
                            // is reported the same way as a failed request.
                            if(response.body().code == 1){
                                mView.getCommercialAddress(true);
                            }else {
                                mView.getCommercialAddress(false);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<LazyResponse<Void>> response) {
                        super.onError(response);
                        if(mView!=null) mView.getCommercialAddress(false);
                    }
                });

    }

    @Override
    public void addOrder(HttpParams httpParams) {
        OkGo.<LazyResponse<OrderIdBean>>post("https://api.homecare.example/Employer/Order/addOrder")
                .tag(mContext)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<OrderIdBean>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<OrderIdBean>> response) {
                        super.onSuccess(response);
                        if(mView!=null) mView.addOrderSuccess(response.body().getData());
                    }

                    @Override
                    public void onError(Response<LazyResponse<OrderIdBean>> response) {
                        super.onError(response);
                    }
                });
    }

    @Override
    public void addServiceCart(HttpParams httpParams) {
        OkGo.<LazyResponse<Void>>post("https://api.homecare.example/Employer/Cart/addCartOfEmployer")
                .tag(mContext)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<Void>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        super.onSuccess(response);
                        if(mView!=null) mView.addServiceCart(true);
                    }

                    @Override
                    public void onError(Response<LazyResponse<Void>> response) {
                        super.onError(response);
                    }
                });
    }


}
