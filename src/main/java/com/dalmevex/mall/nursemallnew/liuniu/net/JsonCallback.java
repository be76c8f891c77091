/*
 * Parses each OkGo response with the shared Gson into the type argument of the concrete subclass.
 * It throws for a null result or for a LazyResponse whose code is not 1, so both reach onError,
 * which shows a toast with a reason. With an Activity and isShow, onStart opens a progress dialog
 * that onFinish dismisses, so the two share the dialog field. Subclasses override onSuccess.
 */
package com.dalmevex.mall.nursemallnew.liuniu.net;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.dalmevex.mall.nursemallnew.liuniu.utils.ToastUtils;
import com.dalmevex.mall.nursemallnew.utils.GsonnUtils;
import com.dalmevex.mall.nursemallnew.utils.StringUtils;
import com.google.gson.JsonParseException;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 用 Gson 把返回转换成子类声明的类型；code 不是 1 的返回走 onError（异常信息就是服务器的 info）。
 * 构造时 isShow 为 true 则请求期间显示加载框。
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {
    private Context context;
    private boolean isShow;
    private ProgressDialog dialog;

    public JsonCallback() {
    }

    public JsonCallback(Context context, boolean isShow) {
        this.context = context;
        this.isShow = isShow;
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        if (isShow && context instanceof Activity && !((Activity) context).isFinishing()) {
            dialog = ProgressDialog.show(context, "", "加载中...");
        }
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        // The runtime class must extend JsonCallback directly with a concrete type, e.g. an
        // anonymous new JsonCallback<LazyResponse<Foo>>(){}; otherwise this cast or the argument
        // lookup fails.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        T body = GsonnUtils.getInstance().getGson().fromJson(response.body().charStream(), type);
        if (body == null) {
            throw new JsonParseException("empty body");
        }
        // Only LazyResponse bodies have their code checked; any other T is returned as parsed.
        if (body instanceof LazyResponse && ((LazyResponse) body).code != 1) {
            String info = ((LazyResponse) body).getInfo();
            throw new ServerException(StringUtils.isEmpty(info) ? "服务器异常" : info);
        }
        return body;
    }

    @Override
    public void onSuccess(Response<T> response) {
    }

    /** 默认提示失败原因 */
    @Override
    public void onError(Response<T> response) {
        Throwable e = response.getException();
        // Checked in order: a business failure shows the server text; no raw response means no
        // HTTP reply arrived; a non-2xx reply means a server error; anything else, e.g. a parse
        // error on a 200, is unknown.
        if (e instanceof ServerException) {
            ToastUtils.showShortToast(e.getMessage());
        } else if (response.getRawResponse() == null) {
            ToastUtils.showShortToast("网络异常");
        } else if (!response.getRawResponse().isSuccessful()) {
            ToastUtils.showShortToast("服务器异常");
        } else {
            ToastUtils.showShortToast("未知异常");
        }
    }

    @Override
    public void onFinish() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    /** 服务器返回的业务失败 */
    public static class ServerException extends Exception {
        public ServerException(String msg) {
            super(msg);
        }
    }
}
