/*
 * Drives an order confirmation step with three requests on one order id: loading the order details
 * for a type, recomputing the amount for a given peas value, and submitting the order with its
 * payment choices. Each request adds the current token from NurseApp, posts through OkGo tagged
 * with the context, and on success forwards the body's data, or a bare signal, to the view. Errors
 * are left to JsonCallback's default handling, so none of them reach the view. mView is set by
 * attachView and cleared by detachView, and every callback null-checks it.
 */
package com.dalmevex.mall.nursemallnew.liuniu.contract.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.dalmevex.mall.nursemallnew.NurseApp;
import com.dalmevex.mall.nursemallnew.liuniu.contract.OrderConfimContract;
import com.dalmevex.mall.nursemallnew.liuniu.net.JsonCallback;
import com.dalmevex.mall.nursemallnew.liuniu.net.LazyResponse;
import com.dalmevex.mall.nursemallnew.model.OrderModel;

public class OrderConfimPresenter implements OrderConfimContract.Presenter {
    private OrderConfimContract.View mView;
    /**
     * Used only as the OkGo request tag for the requests started here.
     */
    private Context mContext;

    public OrderConfimPresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public void attachView(@NonNull OrderConfimContract.View view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        this.mView = null;
    }

    @Override
    public void affirmOrder(long order_id,int type) {

        HttpParams httpParams = new HttpParams();
        httpParams.put("token", NurseApp.getTOKEN());
        httpParams.put("order_id",order_id);
        httpParams.put("type",type);

        OkGo.<LazyResponse<OrderModel>>post("https://api.homecare.example/Employer/Order/affirmOrder")
                .tag(mContext)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<OrderModel>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<OrderModel>> response) {
                        super.onSuccess(response);
                        if(mView!=null) mView.getAffirmOrderInfo(response.body().getData());
                    }
                });

    }

    @Override
    public void submitOrder(long order_id,double peas, byte is_cryptonym, String remark, byte pay_type, double payment_money) {

        HttpParams httpParams = new HttpParams();
        httpParams.put("token",NurseApp.getTOKEN());
        httpParams.put("order_id",order_id);
        httpParams.put("payment_money",payment_money);
        httpParams.put("peas",peas);
        httpParams.put("is_cryptonym",is_cryptonym);
        httpParams.put("pay_type",pay_type);
        httpParams.put("remark",remark);

        OkGo.<LazyResponse<Void>>post("https://api.homecare.example/Employer/Order/submitOrder")
                .tag(mContext)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<Void>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        super.onSuccess(response);
                        if(mView!=null) mView.submitOrder();
                    }
                });

    }

    @Override
    public void orderMoney(long order_id, double peas) {

        HttpParams httpParams = new HttpParams();
        httpParams.put("token", NurseApp.getTOKEN());
        httpParams.put("order_id",order_id);
        httpParams.put("peas",peas);

        OkGo.<LazyResponse<String>>post("https://api.homecare.example/Employer/Order/orderMoney")
                .tag(mContext)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<String>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<String>> response) {
                        super.onSuccess(response);
                        if(mView!=null) mView.orderMoney(response.body().getData());
                    }
                });
    }
}
