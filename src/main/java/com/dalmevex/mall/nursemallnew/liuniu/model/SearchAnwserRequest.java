package com.dalmevex.mall.nursemallnew.liuniu.model;

/**
 * 护工搜索条件；0 / null 表示不限。
 */
public class SearchAnwserRequest {
    private long profession_id;
    private int age;
    private int sex;
    private int commercial_grade;
    private int experience;
    private int price_type;
    private int distance;
    private String keywords;
    private String feature;
    private String latitude;
    private String longitude;

    public long getProfession_id() {
        return profession_id;
    }

    public void setProfession_id(long profession_id) {
        this.profession_id = profession_id;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getCommercial_grade() {
        return commercial_grade;
    }

    public void setCommercial_grade(int commercial_grade) {
        this.commercial_grade = commercial_grade;
    }

    public int getExperience() {
        return experience;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }

    public int getPrice_type() {
        return price_type;
    }

    public void setPrice_type(int price_type) {
        this.price_type = price_type;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getFeature() {
        return feature;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
