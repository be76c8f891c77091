// Stand-in for OkGo 3's request base (com.lzy.okgo, not served): builds the OkHttp call and delivers the callback on the main thread.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public abstract class Request<T, R extends Request> {
    protected String url;
    protected Object tag;
    protected HttpParams params = new HttpParams();

    public Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    public String getUrl() { return url; }
    public Object getTag() { return tag; }
    public HttpParams getParams() { return params; }

    protected abstract String getMethod();

    protected RequestBody generateRequestBody() {
        if (params.fileParamsMap.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet())
                for (String v : e.getValue()) form.add(e.getKey(), v);
            return form.build();
        }
        MultipartBody.Builder multi = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet())
            for (String v : e.getValue()) multi.addFormDataPart(e.getKey(), v);
        for (Map.Entry<String, List<File>> e : params.fileParamsMap.entrySet())
            for (File f : e.getValue()) {
                String type = URLConnection.guessContentTypeFromName(f.getName());
                MediaType mt = MediaType.parse(type == null ? "application/octet-stream" : type);
                multi.addFormDataPart(e.getKey(), f.getName(), RequestBody.create(mt, f));
            }
        return multi.build();
    }

    /** 异步执行：onStart → (后台 convertResponse) → onSuccess/onError → onFinish，回调都在主线程；被 cancelTag 取消的请求不再回调 */
    public void execute(final Callback<T> callback) {
        final Handler main = OkGo.getInstance().getDelivery();
        runOnMain(main, () -> callback.onStart(this));
        final Call call;
        try {
            // OkGo's cache modes, retries and common headers are not applied; the call is built
            // from the URL, tag, method and body only.
            okhttp3.Request request = new okhttp3.Request.Builder().url(url).tag(tag)
                    .method(getMethod(), generateRequestBody()).build();
            call = OkGo.getInstance().getOkHttpClient().newCall(request);
        } catch (RuntimeException e) {
            runOnMain(main, () -> {
                callback.onError(Response.<T>error(e, null, null));
                callback.onFinish();
            });
            return;
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                if (c.isCanceled()) return;
                main.post(() -> {
                    callback.onError(Response.<T>error(e, c, null));
                    callback.onFinish();
                });
            }

            @Override
            public void onResponse(Call c, okhttp3.Response raw) {
                Response<T> result;
                try {
                    // Every non-2xx status becomes an error here; the library does so only for 404
                    // and 5xx, passing other codes on to convertResponse.
                    if (!raw.isSuccessful()) throw new IOException("HTTP " + raw.code() + " " + raw.message());
                    result = Response.success(callback.convertResponse(raw), c, raw);
                } catch (Throwable t) {
                    result = Response.error(t, c, raw);
                } finally {
                    raw.close();
                }
                if (c.isCanceled()) return;
                final Response<T> r = result;
                main.post(() -> {
                    if (r.isSuccessful()) callback.onSuccess(r);
                    else callback.onError(r);
                    callback.onFinish();
                });
            }
        });
    }

    private static void runOnMain(Handler main, Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else main.post(r);
    }
}
