/*
 * Uploads identity verification data (real name, card, phone, and front and side identity
 * pictures) with the login token, and tells the attached view when the server accepts it. A
 * progress dialog is shown before the request and cancelled in both the success and the error
 * callback, so it closes whichever way the request ends.
 */
package com.dalmevex.mall.nursemallnew.liuniu.contract.presenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.annotation.NonNull;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.dalmevex.mall.nursemallnew.NurseApp;
import com.dalmevex.mall.nursemallnew.liuniu.contract.CertificationContract;
import com.dalmevex.mall.nursemallnew.liuniu.net.JsonCallback;
import com.dalmevex.mall.nursemallnew.liuniu.net.LazyResponse;

import java.io.File;

public class CertificationPresenter implements CertificationContract.Presenter {
    CertificationContract.View mView;
    private Context context;
    /**
     * Holds the dialog of the latest certificate call so that its callbacks can close it.
     */
    private ProgressDialog mProgressDialog;

    public CertificationPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void attachView(@NonNull CertificationContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void certificate(String real_name, String card, String phone, File identity_front, File identity_side) {
        HttpParams params = new HttpParams();
        // The token sent is read from NurseApp at call time, not passed in.
        params.put("token",NurseApp.getTOKEN());
        params.put("real_name",real_name);
        params.put("phone",phone);
        params.put("card",card);
        // OkGo sends File values as file parts of a multipart form rather than as text fields.
        params.put("identity_front",identity_front);
        params.put("identity_side",identity_side);
        mProgressDialog = ProgressDialog.show(context,
                "",
                "加载中...");
        OkGo.<LazyResponse<Void>>post("https://api.service.example/Employer/Employer/authentication")
                .tag(context)
                .params(params)
                .execute(new JsonCallback<LazyResponse<Void>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        super.onSuccess(response);
                        mProgressDialog.cancel();
                        // Only success reaches the view. On error the dialog closes but the view
                        // gets no call.
                        if(mView!=null)mView.certificate();
                    }

                    @Override
                    public void onError(Response<LazyResponse<Void>> response) {
                        super.onError(response);
                        mProgressDialog.cancel();
                        if(mView==null)return;
                    }
                });
    }

}
