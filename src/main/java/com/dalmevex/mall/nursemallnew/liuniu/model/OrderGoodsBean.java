/*
 * Describes one orderable good or service offer with plain fields and accessors and no logic.
 * ConfimOrderBean embeds it as its list field. The ids are ints, and the price, rating, picture
 * and name are all Strings.
 */
package com.dalmevex.mall.nursemallnew.liuniu.model;

public class OrderGoodsBean {

    /**
     * The four ids are primitive ints, so an id that is never set reads as 0, not null.
     */
    private int id;
    private int commercial_id;
    private int employer_id;
    private int profession_id;
    /**
     * Held as a String, unlike the double money in CartInfoBean, so it must be parsed before any
     * arithmetic.
     */
    private String money;
    private String profession;
    /**
     * good_comment is kept as text, and this class does not parse it as a number.
     */
    private String good_comment;
    private String picture;
    /**
     * authentication is a String, and no code here interprets its value.
     */
    private String authentication;
    private String commercial_real_name;
    /**
     * feature is free text and is null until set.
     */
    private String feature;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCommercial_id() {
        return commercial_id;
    }

    public void setCommercial_id(int commercial_id) {
        this.commercial_id = commercial_id;
    }

    public int getEmployer_id() {
        return employer_id;
    }

    public void setEmployer_id(int employer_id) {
        this.employer_id = employer_id;
    }

    public int getProfession_id() {
        return profession_id;
    }

    public void setProfession_id(int profession_id) {
        this.profession_id = profession_id;
    }

    /**
     * The price is returned exactly as stored, with no formatting or parsing.
     */
    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getGood_comment() {
        return good_comment;
    }

    public void setGood_comment(String good_comment) {
        this.good_comment = good_comment;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getAuthentication() {
        return authentication;
    }

    public void setAuthentication(String authentication) {
        this.authentication = authentication;
    }

    public String getCommercial_real_name() {
        return commercial_real_name;
    }

    public void setCommercial_real_name(String commercial_real_name) {
        this.commercial_real_name = commercial_real_name;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }
}
