/*
 * Groups the data for an order confirmation: two peas amounts, the employer's name, phone and
 * address, and one OrderGoodsBean. There is no logic, only accessors.
 */
package com.dalmevex.mall.nursemallnew.liuniu.model;

public class ConfimOrderBean {

    /**
     * peas and myPeas are separate doubles. This class neither compares nor subtracts them.
     */
    private double peas;
    private double myPeas;
    private String employer_real_name;
    private String phone;
    private String address;
    /**
     * Despite its name, list holds a single OrderGoodsBean, not a collection, and is null until
     * set.
     */
    private OrderGoodsBean list;

    public double getPeas() {
        return peas;
    }

    public void setPeas(double peas) {
        this.peas = peas;
    }

    public double getMyPeas() {
        return myPeas;
    }

    public void setMyPeas(double myPeas) {
        this.myPeas = myPeas;
    }

    public String getEmployer_real_name() {
        return employer_real_name;
    }

    public void setEmployer_real_name(String employer_real_name) {
        this.employer_real_name = employer_real_name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public OrderGoodsBean getList() {
        return list;
    }

    public void setList(OrderGoodsBean list) {
        this.list = list;
    }
}
