/*
 * Holds a pay amount as a float plus payment code and recharge id strings, each stored and
 * returned unchanged through its setter and getter.
 */
package com.dalmevex.mall.nursemallnew.model;

public class PayInfoResult {
    private float pay_amount;
    private String payment_code;

    public String getRecharge_id() {
        return recharge_id;
    }

    public void setRecharge_id(String recharge_id) {
        this.recharge_id = recharge_id;
    }

    private String recharge_id;
    public float getPay_amount() {
        return pay_amount;
    }

    public void setPay_amount(float pay_amount) {
        this.pay_amount = pay_amount;
    }

    public String getPayment_code() {
        return payment_code;
    }

    public void setPayment_code(String payment_code) {
        this.payment_code = payment_code;
    }
}
