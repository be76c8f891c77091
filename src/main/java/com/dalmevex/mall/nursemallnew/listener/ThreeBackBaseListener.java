package com.dalmevex.mall.nursemallnew.listener;

/**
 * Unlike BaseListener, failure is abstract and untyped, with no default toast.
 */
public abstract class ThreeBackBaseListener {
    /**
     * 成功回调
     * @param obj
     */
    public abstract void onSuccess(Object obj);

    /**
     * 失败回调
     * @param obj
     */
    public abstract void onFail(Object obj);
}
