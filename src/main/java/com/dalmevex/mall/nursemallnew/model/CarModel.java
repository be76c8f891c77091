/*
 * Vehicle record holding model, load, price, per-mileage price, fees, subsidy and merchant data;
 * getParams turns part of it into request parameters. getParams adds none of picture, add time,
 * merchant id, service charge, add_student or add_money. Those fields only travel through their
 * accessors.
 */
package com.dalmevex.mall.nursemallnew.model;

import com.dalmevex.mall.nursemallnew.business.ParamsUtils;
import com.dalmevex.mall.nursemallnew.utils.StringUtils;

public class CarModel extends BaseModel {
    private String car_model;//车型
    private double car_load;//载重
    private double car_money;//车价
    private String car_picture;//汽车图片
    private String add_time;//添加时间
    private long commercial_id;//商家ID
    private double mileage_money;//里程单价
    private int add_student;
    private double service_charges;//服务费

    public double getService_charges() {
        return service_charges;
    }

    public void setService_charges(double service_charges) {
        this.service_charges = service_charges;
    }

    public int getAdd_student() {
        return add_student;
    }

    public void setAdd_student(int add_student) {
        this.add_student = add_student;
    }

    private int add_money;//30公里补贴

    public int getAdd_money() {
        return add_money;
    }

    public void setAdd_money(int add_money) {
        this.add_money = add_money;
    }

    /**
     * Builds request parameters. Model and load are added only when StringUtils.isNoEmpty accepts
     * them. Price and mileage price are added every time, even when zero. Id is added only when
     * getId() is non-zero, so a new record with id 0 sends no id key. Example: car_money 0 and id
     * 0 give car_money and mileage_money, with no id entry.
     */
    public ParamsUtils getParams() {
        ParamsUtils paramsUtils = new ParamsUtils();
        if (StringUtils.isNoEmpty(car_model)) paramsUtils.put("car_model", getCar_model());
        if (StringUtils.isNoEmpty(car_load)) paramsUtils.put("car_load", getCar_load());
        // No check here, so a zero price is still sent as a parameter value.
        paramsUtils.put("car_money", getCar_money());
        paramsUtils.put("mileage_money", getMileage_money());
        if (getId() != 0) paramsUtils.put("id", getId());
        return paramsUtils;
    }

    public long getCommercial_id() {
        return commercial_id;
    }

    public void setCommercial_id(long commercial_id) {
        this.commercial_id = commercial_id;
    }

    public String getCar_model() {
        return car_model;
    }

    public void setCar_model(String car_model) {
        this.car_model = car_model;
    }

    public double getCar_load() {
        return car_load;
    }

    public void setCar_load(double car_load) {
        this.car_load = car_load;
    }

    public double getCar_money() {
        return car_money;
    }

    public void setCar_money(double car_money) {
        this.car_money = car_money;
    }

    public String getCar_picture() {
        return car_picture;
    }

    public void setCar_picture(String car_picture) {
        this.car_picture = car_picture;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public double getMileage_money() {
        return mileage_money;
    }

    public void setMileage_money(double mileage_money) {
        this.mileage_money = mileage_money;
    }
}
