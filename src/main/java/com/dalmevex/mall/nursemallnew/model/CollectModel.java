/*
 * Favourite entry describing a provider by id, chat id, phone, service type, picture, salary,
 * specialty and real name. Every field is set and read through plain accessors with no checks or
 * conversion. Unset strings read as null, and the id and salary read as zero.
 */
package com.dalmevex.mall.nursemallnew.model;

/**
 * 收藏实体类
 */
public class CollectModel extends BaseModel {

    /**
     * A long that reads 0 until setCommercial_id is called.
     */
    private long commercial_id;//商家ID
    private String commercial_emchat_username;//环信ID
    private String commercial_phone;//商家手机号
    private String profession_name;//服务类型名称
    private String commercial_picture;//头像
    /**
     * Stored as an int, so only whole values fit; an unset salary reads as 0.
     */
    private int salary;//薪水或者价格
    private String feature;//擅长
    private String real_name;//真实姓名

    /**
     * Returns the stored name unchanged, null if never set.
     */
    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public int getSalary() {
        return salary;
    }

    public void setSalary(int salary) {
        this.salary = salary;
    }

    public String getCommercial_picture() {
        return commercial_picture;
    }

    public void setCommercial_picture(String commercial_picture) {
        this.commercial_picture = commercial_picture;
    }

    public String getProfession_name() {
        return profession_name;
    }

    public void setProfession_name(String profession_name) {
        this.profession_name = profession_name;
    }

    public String getCommercial_phone() {
        return commercial_phone;
    }

    public void setCommercial_phone(String commercial_phone) {
        this.commercial_phone = commercial_phone;
    }

    public String getCommercial_emchat_username() {
        return commercial_emchat_username;
    }

    public void setCommercial_emchat_username(String commercial_emchat_username) {
        this.commercial_emchat_username = commercial_emchat_username;
    }

    public long getCommercial_id() {
        return commercial_id;
    }

    public void setCommercial_id(long commercial_id) {
        this.commercial_id = commercial_id;
    }
}
