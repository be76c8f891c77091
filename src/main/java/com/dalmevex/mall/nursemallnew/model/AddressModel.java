/*
 * Editable service-address model used both for server JSON and for local edits. Province, city and
 * county are each stored as a display name plus an id string. The numeric id and Serializable come
 * from BaseModel.
 */
package com.dalmevex.mall.nursemallnew.model;

/**
 * 雇主的服务地址；is_default 为 1 表示默认地址。
 */
public class AddressModel extends BaseModel {
    private String real_name;
    private String phone;
    private String province;
    private String province_id;
    private String city;
    private String city_id;
    private String county;
    private String county_id;
    private String address;
    /**
     * Stored as an int because the JSON carries 1 or 0; only 1 marks the default address.
     */
    private int is_default;

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getCounty_id() {
        return county_id;
    }

    public void setCounty_id(String county_id) {
        this.county_id = county_id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getIs_default() {
        return is_default;
    }

    /**
     * Takes a boolean but stores 1 for true and 0 for false, so the getter returns an int; e.g.
     * setIs_default(true) then getIs_default() yields 1.
     */
    public void setIs_default(boolean is_default) {
        this.is_default = is_default ? 1 : 0;
    }
}
