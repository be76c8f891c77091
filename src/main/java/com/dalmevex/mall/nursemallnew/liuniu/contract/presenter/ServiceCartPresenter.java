/*
 * Manages the service cart: loads the cart list, deletes entries through two endpoints, and turns
 * a selection into a bulk order, reporting each outcome to an attached view. Each call builds form
 * params, posts them through OkGo tagged with the context, and uses a JsonCallback built with the
 * context and a flag. getCartList takes that flag from its caller; the other three always pass
 * true. Only the cart list reports errors to the view. mView is set by attachView and cleared by
 * detachView, and every callback null-checks it.
 */
package com.dalmevex.mall.nursemallnew.liuniu.contract.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.dalmevex.mall.nursemallnew.NurseApp;
import com.dalmevex.mall.nursemallnew.liuniu.contract.ServiceCarContract;
import com.dalmevex.mall.nursemallnew.liuniu.model.CartInfoBean;
import com.dalmevex.mall.nursemallnew.liuniu.model.OrderIdBean;
import com.dalmevex.mall.nursemallnew.liuniu.net.JsonCallback;
import com.dalmevex.mall.nursemallnew.liuniu.net.LazyResponse;

import java.util.List;

public class ServiceCartPresenter implements ServiceCarContract.Presenter {
    private ServiceCarContract.View mView;
    /**
     * Serves both as the OkGo request tag and as the first argument of every JsonCallback built
     * here.
     */
    private Context mContext;
    public ServiceCartPresenter(Context context){
        this.mContext = context;
    }

    @Override
    public void attachView(@NonNull ServiceCarContract.View view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        this.mView = null;
    }

    @Override
    public void getCartList(String token, final boolean isShow) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", token);
        OkGo.<LazyResponse<List<CartInfoBean>>>post("https://api.homecare.example/Employer/Cart/cartListOfPage")
                .tag(mContext)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<List<CartInfoBean>>>(mContext,isShow) {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<CartInfoBean>>> response) {
                        super.onSuccess(response);
                        if(mView!=null) mView.showCartList(response.body().getData());
                    }

                    // This is the only error path in this class that notifies the view, giving the
                    // list screen a way to leave its loading state.
                    @Override
                    public void onError(Response<LazyResponse<List<CartInfoBean>>> response) {
                        super.onError(response);
                        if(mView!=null) mView.showCartListError();
                    }
                });
    }

    @Override
    public void delCartList(String id) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", NurseApp.getTOKEN());
        httpParams.put("id",id);
        OkGo.<LazyResponse<Void>>post("https://api.homecare.example/Employer/Cart/deleteCartInfo")
                .tag(mContext)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<Void>>(mContext,true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        super.onSuccess(response);
                        if(mView!=null) mView.delSuccess();
                    }

                    @Override
                    public void onError(Response<LazyResponse<Void>> response) {
                        super.onError(response);
                    }
                });
    }

    @Override
    public void delCart(int id) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", NurseApp.getTOKEN());
        httpParams.put("id",id);
        OkGo.<LazyResponse<Void>>post("https://api.homecare.example/Employer/Cart/deleteCart")
                .tag(mContext)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<Void>>(mContext,true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        super.onSuccess(response);
                        if(mView!=null) mView.delSuccess();
                    }

                    @Override
                    public void onError(Response<LazyResponse<Void>> response) {
                        super.onError(response);
                    }
                });
    }

    @Override
    public void bulkOrder(String id) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", NurseApp.getTOKEN());
        httpParams.put("id",id);
        OkGo.<LazyResponse<OrderIdBean>>post("https://api.homecare.example/Employer/Cart/bulkOrder")
                .tag(mContext)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<OrderIdBean>>(mContext,true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<OrderIdBean>> response) {
                        super.onSuccess(response);
                        if(mView!=null) mView.bulkOrder(response.body().getData());
                    }

                    @Override
                    public void onError(Response<LazyResponse<OrderIdBean>> response) {
                        super.onError(response);
                    }
                });
    }
}
