// Stand-in for OkGo 3's Callback (com.lzy.okgo, not served): what a request reports to.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public interface Callback<T> {
    /** 请求发出前，主线程 */
    void onStart(Request<T, ? extends Request> request);

    /** 子线程：把 OkHttp 的响应体转换成 T；抛出的异常交给 onError */
    T convertResponse(okhttp3.Response response) throws Throwable;

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    /** 成功或失败之后都会调用，主线程 */
    void onFinish();
}
