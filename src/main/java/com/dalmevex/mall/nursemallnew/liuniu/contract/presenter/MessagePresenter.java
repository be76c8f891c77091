/*
 * Loads the user's messages as two lists from the same endpoint, telling them apart only by the
 * type field: "1" for the system list and "2" for the transaction list. Each result goes to its
 * own view method, so the two requests can run at once without mixing their answers. Only success
 * is handled. Failures leave the view unchanged, and results that arrive after detachView are
 * dropped.
 */
package com.dalmevex.mall.nursemallnew.liuniu.contract.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.dalmevex.mall.nursemallnew.NurseApp;
import com.dalmevex.mall.nursemallnew.liuniu.contract.MessageContract;
import com.dalmevex.mall.nursemallnew.liuniu.model.MessageBean;
import com.dalmevex.mall.nursemallnew.liuniu.net.JsonCallback;
import com.dalmevex.mall.nursemallnew.liuniu.net.LazyResponse;

public class MessagePresenter implements MessageContract.Presenter {
    private Context mContext;
    /**
     * Checked in both callbacks, so it must be cleared through detachView when the screen goes
     * away.
     */
    private MessageContract.View mView;

    public MessagePresenter(Context context) {
        mContext = context;
    }


    @Override
    public void attachView(@NonNull MessageContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void getMessageSystem() {
        HttpParams params = new HttpParams();
        params.put("token", NurseApp.getTOKEN());
        // This value selects which list the server returns. The answer is always shown as system
        // notifications, whatever list comes back.
        params.put("type", "1");
        OkGo.<LazyResponse<MessageBean>>post("https://api.service.example/Employer/Employer/message")
                .tag(mContext)
                .params(params)
                .execute(new JsonCallback<LazyResponse<MessageBean>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<MessageBean>> response) {
                        super.onSuccess(response);
                        if (mView != null) {
                            mView.showSystemNotification(response.body().getData());
                        }
                    }
                });
    }

    @Override
    public void getMessageTransaction() {
        HttpParams params = new HttpParams();
        params.put("token", NurseApp.getTOKEN());
        // Identical to getMessageSystem except for this value and the view method that receives
        // the result.
        params.put("type", "2");
        OkGo.<LazyResponse<MessageBean>>post("https://api.service.example/Employer/Employer/message")
                .tag(mContext)
                .params(params)
                .execute(new JsonCallback<LazyResponse<MessageBean>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<MessageBean>> response) {
                        super.onSuccess(response);
                        if (mView != null) {
                            mView.showTransactionNotification(response.body().getData());
                        }
                    }
                });
    }
}
