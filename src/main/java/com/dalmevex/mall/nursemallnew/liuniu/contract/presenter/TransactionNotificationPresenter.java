/*
 * Sends two token-authenticated POST requests for transaction notifications and forwards the
 * outcomes to whichever view is attached. getTransactionNotification fetches one page of
 * notifications filtered by type and passes the list to the view. messgaeInfo sends a single
 * notification id and only reports success. The view lives in mView, which attachView sets and
 * detachView clears. Each callback checks mView for null, so a response that arrives after detach
 * is dropped.
 */
package com.dalmevex.mall.nursemallnew.liuniu.contract.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.dalmevex.mall.nursemallnew.NurseApp;
import com.dalmevex.mall.nursemallnew.liuniu.contract.TransactionNotificationContract;
import com.dalmevex.mall.nursemallnew.liuniu.model.TransactionBean;
import com.dalmevex.mall.nursemallnew.liuniu.net.JsonCallback;
import com.dalmevex.mall.nursemallnew.liuniu.net.LazyResponse;

import java.util.List;

/**
 * The context given to the constructor is used both as the OkGo request tag and as a JsonCallback
 * argument, so every request from this presenter is grouped under that context's tag.
 */
public class TransactionNotificationPresenter implements TransactionNotificationContract.Presenter {

    private Context mContext;
    private TransactionNotificationContract.View mView;

    public TransactionNotificationPresenter(Context context) {
        mContext = context;
    }

    @Override
    public void getTransactionNotification(int type, int p) {
        // The token is read from NurseApp each time a request is built, so a token refreshed
        // between calls is picked up on the next request.
        HttpParams params = new HttpParams();
        params.put("token", NurseApp.getTOKEN());
        params.put("type", type);
        params.put("p", p);
        OkGo.<LazyResponse<List<TransactionBean>>>post("http://api.backend.example/Employer/Employer/systemMessgaeListOfOrder")
                .tag(mContext)
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<TransactionBean>>>(mContext, p == 1) {
                    // The second JsonCallback argument is true only when p == 1, that is, for the
                    // first page and not for later pages.
                    @Override
                    public void onSuccess(Response<LazyResponse<List<TransactionBean>>> response) {
                        super.onSuccess(response);
                        if (null != mView)
                            mView.showSuccess(response.body().getData());
                    }

                    @Override
                    public void onError(Response<LazyResponse<List<TransactionBean>>> response) {
                        // The base handler runs first, and then the view is told about the failure
                        // so it can end any loading state.
                        super.onError(response);
                        if (null != mView)
                            mView.onNetError();
                    }
                });
    }

    /**
     * Only onSuccess is overridden here, so a failed request never reaches the view beyond what
     * JsonCallback itself does.
     */
    @Override
    public void messgaeInfo(String id) {
        HttpParams params = new HttpParams();
        params.put("token", NurseApp.getTOKEN());
        params.put("id", id);
        OkGo.<LazyResponse<Void>>post("http://api.backend.example/Employer/Employer/systemMessgaeInfo")
                .tag(mContext)
                .params(params)
                .execute(new JsonCallback<LazyResponse<Void>>(mContext, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        super.onSuccess(response);
                        if (null != mView)
                            mView.messgaeInfo();
                    }
                });
    }

    @Override
    public void attachView(@NonNull TransactionNotificationContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }
}
