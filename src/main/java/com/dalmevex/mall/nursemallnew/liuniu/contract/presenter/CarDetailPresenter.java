/*
 * Sends car service requests to the server and hands their results to an attached view. There are
 * three requests: the details for a commercial id, a price worked out from service type, work
 * count, car and kilometres, and adding a service to the cart. Each request reads the login token
 * from NurseApp and tags itself with the context. Each success callback checks mView first, so
 * answers that arrive after detachView are dropped. Failures reach only the callback's base class
 * and never call the view.
 */
package com.dalmevex.mall.nursemallnew.liuniu.contract.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.dalmevex.mall.nursemallnew.NurseApp;
import com.dalmevex.mall.nursemallnew.liuniu.contract.CarDetailContract;
import com.dalmevex.mall.nursemallnew.liuniu.model.CarDetailBean;
import com.dalmevex.mall.nursemallnew.liuniu.net.JsonCallback;
import com.dalmevex.mall.nursemallnew.liuniu.net.LazyResponse;

public class CarDetailPresenter implements CarDetailContract.Presenter {
    /**
     * Used as the request tag, so every call made here can be cancelled together through OkGo by
     * this context.
     */
    Context context;
    CarDetailContract.View mView;

    public CarDetailPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void attachView(@NonNull CarDetailContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        // Once the view is cleared, pending callbacks skip their view update instead of reaching a
        // screen that is gone.
        mView = null;
    }

    @Override
    public void carDetail(String token, String commercial_id) {
        HttpParams params = new HttpParams();
        params.put("token",NurseApp.getTOKEN());
        params.put("commercial_id",commercial_id);
        OkGo.<LazyResponse<CarDetailBean>>post("https://api.service.example/Employer/Order/serviceLong")
                .tag(context)
                .params(params)
                .execute(new JsonCallback<LazyResponse<CarDetailBean>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<CarDetailBean>> response) {
                        super.onSuccess(response);
                        // getData() unwraps the LazyResponse envelope, so the view receives only
                        // the CarDetailBean.
                        if(mView!=null)mView.carDetail(response.body().getData());
                    }

                    @Override
                    public void onError(Response<LazyResponse<CarDetailBean>> response) {
                        super.onError(response);
                        if(mView==null)return;
                    }
                });
    }

    @Override
    public void CalculationMoney(String commercial_id, String type, String work_count, String car_id, String kilometre) {
        // All five values are posted as the strings given. The server returns the price as a
        // string, and it is passed unchanged to the view's CalculationMoney.
        HttpParams params = new HttpParams();
        params.put("token",NurseApp.getTOKEN());
        params.put("commercial_id",commercial_id);
        params.put("type",type);
        params.put("work_count",work_count);
        params.put("car_id",car_id);
        params.put("kilometre",kilometre);
        OkGo.<LazyResponse<String>>post("https://api.service.example/Employer/Order/carMoney")
                .tag(context)
                .params(params)
                .execute(new JsonCallback<LazyResponse<String>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<String>> response) {
                        super.onSuccess(response);
                        if(mView!=null)mView.CalculationMoney(response.body().getData());
                    }

                    @Override
                    public void onError(Response<LazyResponse<String>> response) {
                        super.onError(response);
                        if(mView==null)return;
                    }
                });
    }

    @Override
    public void addServiceCart(HttpParams params) {
        // The caller builds the whole form, so nothing is added to it here. On success the view is
        // only told true, and on failure it gets no call.
        OkGo.<LazyResponse<Void>>post("https://api.service.example/Employer/Cart/addCartOfEmployer")
                .tag(context)
                .params(params)
                .execute(new JsonCallback<LazyResponse<Void>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        super.onSuccess(response);
                        if(mView!=null)mView.addServiceCart(true);
                    }

                    @Override
                    public void onError(Response<LazyResponse<Void>> response) {
                        super.onError(response);
                    }
                });
    }
}
