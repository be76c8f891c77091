/*
 * Holds a commercial id, names, pictures, salary and unit, rating, comment count, feature,
 * self-introduction and profession details as plain fields on top of BaseModel. Every field is
 * private with a getter and setter that pass the value through unchanged, and no field is computed
 * from another.
 */
package com.dalmevex.mall.nursemallnew.model;

public class SearchAnswerItem extends BaseModel {
    public long getCommercial_id() {
        return commercial_id;
    }

    public void setCommercial_id(long commercial_id) {
        this.commercial_id = commercial_id;
    }

    private long commercial_id;

    /**
     * real_name and commercial_real_name are both kept; neither setter copies into the other.
     */
    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    private String real_name;
    /**
     * Numeric here, whereas OrderModel keeps its salary as text.
     */
    private double salary;

    public double getSalary() {
        return salary;
    }

    public void setSalary(double salary) {
        this.salary = salary;
    }

    /**
     * commercial_picture and picture are separate fields, each set and read on its own.
     */
    public String getCommercial_picture() {
        return commercial_picture;
    }

    public void setCommercial_picture(String commercial_picture) {
        this.commercial_picture = commercial_picture;
    }

    private String commercial_picture;

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public double getGood_comment() {
        return good_comment;
    }

    public void setGood_comment(double good_comment) {
        this.good_comment = good_comment;
    }

    /**
     * comment_count is a whole count while good_comment is a double; nothing here ties the two
     * together.
     */
    private int comment_count;
    private double good_comment;

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    private String feature;

    public String getCommercial_real_name() {
        return commercial_real_name;
    }

    public void setCommercial_real_name(String commercial_real_name) {
        this.commercial_real_name = commercial_real_name;
    }

    private String commercial_real_name;

    public String getSelf_introduction() {
        return self_introduction;
    }

    public void setSelf_introduction(String self_introduction) {
        this.self_introduction = self_introduction;
    }

    private String self_introduction;

    public long getProfession_id() {
        return profession_id;
    }

    public void setProfession_id(long profession_id) {
        this.profession_id = profession_id;
    }

    /**
     * profession_id and profession_name are set independently and are not checked against each
     * other.
     */
    private long profession_id;

    public String getProfession_name() {
        return profession_name;
    }

    public void setProfession_name(String profession_name) {
        this.profession_name = profession_name;
    }

    private String profession_name;

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    private String unit;

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    private String picture;


}
