/*
 * Sends the user's sex and birthday edits to the server and tells the attached view when each one
 * succeeds. Both requests carry the token from NurseApp and are tagged with the constructor's
 * context. mView is set by attachView and cleared by detachView, and each callback checks it for
 * null before use.
 */
package com.dalmevex.mall.nursemallnew.liuniu.contract.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.dalmevex.mall.nursemallnew.NurseApp;
import com.dalmevex.mall.nursemallnew.liuniu.contract.UserInfoContract;
import com.dalmevex.mall.nursemallnew.liuniu.net.JsonCallback;
import com.dalmevex.mall.nursemallnew.liuniu.net.LazyResponse;

public class UserInfoPresenter implements UserInfoContract.Presenter {
    private Context mContext;
    private UserInfoContract.View mView;

    public UserInfoPresenter(Context context) {
        mContext = context;
    }

    @Override
    public void attachView(@NonNull UserInfoContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    /**
     * The value is posted as given, with no check on its format or allowed values.
     */
    @Override
    public void editSex(String employer_sex) {
        HttpParams params = new HttpParams();
        params.put("token", NurseApp.getTOKEN());
        params.put("employer_sex", employer_sex);
        OkGo.<LazyResponse<Void>>post("http://api.backend.example/Employer/Employer/editSex")
                .tag(mContext)
                .params(params)
                .execute(new JsonCallback<LazyResponse<Void>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        super.onSuccess(response);
                        // Failures are not overridden, so the view only ever hears about success.
                        if (null != mView)
                            mView.editSex();
                    }
                });
    }

    /**
     * The birthday string is sent exactly as passed in, so the caller has to supply it in the
     * format the server accepts.
     */
    @Override
    public void editBirthday(String birthday) {
        HttpParams params = new HttpParams();
        params.put("token", NurseApp.getTOKEN());
        params.put("birthday", birthday);
        OkGo.<LazyResponse<Void>>post("http://api.backend.example/Employer/Employer/editBirthday")
                .tag(mContext)
                .params(params)
                .execute(new JsonCallback<LazyResponse<Void>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        super.onSuccess(response);
                        if (null != mView)
                            mView.editBirthday();
                    }
                });
    }
}
