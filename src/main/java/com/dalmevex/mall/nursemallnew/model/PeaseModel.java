/*
 * Holds two whole-number bean counts, peas and myPeas, on top of BaseModel, each read and written
 * through a plain getter and setter.
 */
package com.dalmevex.mall.nursemallnew.model;

public class PeaseModel extends BaseModel {
    public int getPeas() {
        return peas;
    }

    public void setPeas(int peas) {
        this.peas = peas;
    }

    private int peas;

    public int getMyPeas() {
        return myPeas;
    }

    public void setMyPeas(int myPeas) {
        this.myPeas = myPeas;
    }

    private int myPeas;
}
