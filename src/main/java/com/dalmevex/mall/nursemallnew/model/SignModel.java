/*
 * Holds a signDay count and a peas count as plain ints on top of BaseModel, each read and written
 * through its getter and setter.
 */
package com.dalmevex.mall.nursemallnew.model;

public class SignModel extends BaseModel {
    public int getSignDay() {
        return signDay;
    }

    public void setSignDay(int signDay) {
        this.signDay = signDay;
    }

    private int signDay;

    public int getPeas() {
        return peas;
    }

    public void setPeas(int peas) {
        this.peas = peas;
    }

    private int peas;
}
