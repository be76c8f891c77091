/*
 * Base envelope for the old-style API. It holds code and msg and hands success to a BaseListener
 * through a Runnable. success is the public entry point, and doSuccess is the hook that subclasses
 * override to pass their own data instead of the envelope.
 */
package com.dalmevex.mall.nursemallnew.model.resultModels;

import com.dalmevex.mall.nursemallnew.listener.BaseListener;

/**
 * 旧接口的返回外壳：{"code":1,"msg":"...","data":...}，子类各自带 data。
 */
public class ResultModel {
    /** 成功的返回码 */
    public static final int CODE_SUCCESS = 1;
    /** 客户端自己产生的错误码，见 BaseListener.onFail */
    public static final int CODE_NET_ERROR = 99999996;
    public static final int CODE_SERVER_ERROR = 99999997;
    public static final int CODE_FILE_ERROR = 99999998;
    public static final int CODE_UNKNOWN_ERROR = 99999999;

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /** 业务层取成功回调用 */
    public Runnable success(BaseListener listener) {
        return doSuccess(listener);
    }

    /**
     * 成功时在主线程执行的回调；默认把外壳本身交给 onSuccess，子类改为交出 data。
     */
    protected Runnable doSuccess(final BaseListener listener) {
        // The Runnable captures the listener and this object; nothing runs until the caller posts
        // or runs it.
        return new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(ResultModel.this);
            }
        };
    }
}
