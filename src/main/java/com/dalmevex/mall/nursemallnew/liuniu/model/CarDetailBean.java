/*
 * Holds the details of one car as plain fields with getters and setters and no logic. Every
 * money-related value is a String except service_charges, which is a double.
 */
package com.dalmevex.mall.nursemallnew.liuniu.model;

public class CarDetailBean  {

    private String id;
    private String car_load;
    /**
     * Stored as text, so a caller must parse it before doing arithmetic, unlike service_charges.
     */
    private String car_money;
    private String car_model;
    private String car_picture;
    private String mileage_money;
    /**
     * A primitive double defaults to 0.0 when it is never set, so an unset value cannot be told
     * apart from a zero charge.
     */
    private double service_charges;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCar_model() {
        return car_model;
    }

    public void setCar_model(String car_model) {
        this.car_model = car_model;
    }

    public String getCar_load() {
        return car_load;
    }

    public void setCar_load(String car_load) {
        this.car_load = car_load;
    }

    public String getCar_money() {
        return car_money;
    }

    public void setCar_money(String car_money) {
        this.car_money = car_money;
    }

    public String getCar_picture() {
        return car_picture;
    }

    public void setCar_picture(String car_picture) {
        this.car_picture = car_picture;
    }

    public String getMileage_money() {
        return mileage_money;
    }

    public void setMileage_money(String mileage_money) {
        this.mileage_money = mileage_money;
    }

    public double getService_charges() {
        return service_charges;
    }

    public void setService_charges(double service_charges) {
        this.service_charges = service_charges;
    }
}
