/*
 * Copies the result, resultStatus and memo entries of a string map into fields, keys missing from
 * the map giving null, and getToastString turns them into a message for display.
 */
package com.dalmevex.mall.nursemallnew.model;

import com.dalmevex.mall.nursemallnew.utils.StringUtils;

import java.util.Map;

/**
 * 支付宝支付结果
 */
public class PayResult {

    public PayResult(Map<String, String> mapResult) {
        this.result = mapResult.get("result");
        this.resultStatus = mapResult.get("resultStatus");
        this.memo = mapResult.get("memo");
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    private String result;

    /**
     * 返回码
     */
    private String resultStatus;
    private String memo;

    /**
     * memo wins whenever isNoEmpty accepts it; otherwise an empty status gives the generic error
     * text, and the codes 9000, 8000, 4000, 6001 and 6002 each map by exact string match to their
     * own fixed text. Any other status falls back to the same text as 4000; for example an empty
     * memo with status 6001 yields 用户中途取消.
     */
    public String getToastString() {
        return StringUtils.isNoEmpty(memo) ? memo
                : StringUtils.isEmpty(resultStatus) ? "支付宝异常" : resultStatus.equals("9000") ? "订单支付成功"
                : resultStatus.equals("8000") ? "正在处理中"
                        : resultStatus.equals("4000") ? "订单支付失败" : resultStatus.equals("6001") ? "用户中途取消"
                                : resultStatus.equals("6002") ? "网络连接出错" : "订单支付失败";
    }
}
