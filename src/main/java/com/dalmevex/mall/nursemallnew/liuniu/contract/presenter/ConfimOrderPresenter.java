/*
 * Handles order confirmation in three steps. It fetches the confirm data for cart items,
 * recomputes the amount once a number of peas is applied, and submits the order with an anonymity
 * flag and a remark. Each method posts the login token plus its own fields. It passes the
 * unwrapped data of the response to the matching view method, or skips that call when no view is
 * attached. None of the three overrides onError, so failures never reach the view from this class.
 */
package com.dalmevex.mall.nursemallnew.liuniu.contract.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.dalmevex.mall.nursemallnew.NurseApp;
import com.dalmevex.mall.nursemallnew.liuniu.contract.ConfimOrderContract;
import com.dalmevex.mall.nursemallnew.liuniu.model.ConfimOrderBean;
import com.dalmevex.mall.nursemallnew.liuniu.net.JsonCallback;
import com.dalmevex.mall.nursemallnew.liuniu.net.LazyResponse;

public class ConfimOrderPresenter implements ConfimOrderContract.Presenter {
    /**
     * Set by attachView and read by each callback when its answer arrives, not when the request
     * starts.
     */
    private ConfimOrderContract.View mView;
    private Context mContext;

    public ConfimOrderPresenter(Context context) {
        mContext = context;
    }

    @Override
    public void attachView(@NonNull ConfimOrderContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void batchAffirmOrder(String id,int type) {
        HttpParams params = new HttpParams();
        params.put("token", NurseApp.getTOKEN());
        params.put("id", id);
        params.put("type",type);
        // batchAffirmOrder and batchSubmitOrder build their callbacks with the context and true,
        // while orderMoney uses the plain constructor.
        OkGo.<LazyResponse<ConfimOrderBean>>post("https://api.service.example/Employer/Cart/batchAffirmOrder")
                .tag(mContext)
                .params(params)
                .execute(new JsonCallback<LazyResponse<ConfimOrderBean>>(mContext,true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<ConfimOrderBean>> response) {
                        super.onSuccess(response);
                        // getData() unwraps the LazyResponse, so the view gets the ConfimOrderBean
                        // alone.
                        if(mView!=null)mView.batchAffirmOrder(response.body().getData());
                    }
                });
    }

    @Override
    public void orderMoney(String order_id, double peas) {
        HttpParams params = new HttpParams();
        params.put("token", NurseApp.getTOKEN());
        params.put("order_id", order_id);
        params.put("peas", peas);
        OkGo.<LazyResponse<String>>post("https://api.service.example/Employer/Order/orderMoney")
                .tag(mContext)
                .params(params)
                .execute(new JsonCallback<LazyResponse<String>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<String>> response) {
                        super.onSuccess(response);
                        // The server returns the amount as a string, and it reaches the view
                        // unparsed.
                        if(mView!=null)mView.orderMoney(response.body().getData());
                    }
                });
    }

    /**
     * 提交订单
     */
    @Override
    public void batchSubmitOrder(String id, double peas, int is_cryptonym, String remark) {
        HttpParams params = new HttpParams();
        params.put("token", NurseApp.getTOKEN());
        params.put("id", id);
        params.put("peas", peas);
        params.put("is_cryptonym", is_cryptonym);
        // remark is sent as given. is_cryptonym goes out as the int passed in, so what each value
        // means rests with the server.
        params.put("remark", remark);
        OkGo.<LazyResponse<String>>post("https://api.service.example/Employer/Cart/batchSubmitOrder")
                .tag(mContext)
                .params(params)
                .execute(new JsonCallback<LazyResponse<String>>(mContext,true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<String>> response) {
                        super.onSuccess(response);
                        // The string data from the server is handed to the view's submitOrder.
                        if(mView!=null)mView.submitOrder(response.body().getData());
                    }
                });
    }
}
