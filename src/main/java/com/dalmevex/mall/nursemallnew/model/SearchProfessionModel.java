/*
 * Keeps the filters and sort choice for a profession search and turns them into request
 * parameters. Setters store values one at a time; reordering sets exactly one of the four sort
 * flags age, sex, commercial_grade and experience to 1 through the types array, or clears all of
 * them. getProfessionMap then builds a new ParamsUtils holding only the values that count as set.
 */
package com.dalmevex.mall.nursemallnew.model;

import com.dalmevex.mall.nursemallnew.business.ParamsUtils;
import com.dalmevex.mall.nursemallnew.utils.StringUtils;

public class SearchProfessionModel {
    /**
     * Values 0 to 3 also serve as indexes into types, in the order age, sex, grade, experience.
     */
    public static final int REORDER_TYPE_AGE = 0;
    public static final int REORDER_TYPE_SEX = 1;
    public static final int REORDER_TYPE_GRADE = 2;
    public static final int REORDER_TYPE_EXPERIENCE = 3;
    public static final int REORDER_TYPE_NOMAL = 4;

    private long profession_id;

    public long getProfession_id() {
        return profession_id;
    }

    public void setProfession_id(long profession_id) {
        this.profession_id = profession_id;
    }

    /**
     * 构建搜索请求参数
     */
    public ParamsUtils getProfessionMap(){
        // A fresh map on every call, so values from an earlier call never carry over.
        ParamsUtils map = new ParamsUtils();
        // 0 means no profession chosen, and the key is left out.
        if (profession_id != 0)
            map.put("profession_id", ""+profession_id);

        // Each sort flag is sent only when exactly 1; a value such as 2 set through setAge is left
        // out just like 0.
        if (age == 1){
            map.put("age", ""+age);
        }

        if (sex == 1){
            map.put("sex", ""+sex);
        }

        if (commercial_grade == 1){
            map.put("commercial_grade", ""+commercial_grade);
        }

        if (experience == 1){
            map.put("experience", ""+experience);
        }

        // Text filters are sent unchanged, and only when isNoEmpty accepts them.
        if (StringUtils.isNoEmpty(feature)){
            map.put("feature", feature);
        }

        // Unlike the sort flags, price_type and distance go out for any nonzero value, negatives
        // included.
        if (price_type != 0){
            map.put("price_type", ""+price_type);
        }

        if (distance != 0){
            map.put("distance", ""+distance);
        }

        if (StringUtils.isNoEmpty(keywords)){
            map.put("keywords", keywords);
        }

        // Longitude and latitude are checked separately, so one can be sent without the other.
        if (StringUtils.isNoEmpty(longitude)){
            map.put("longitude", longitude);
        }

        if (StringUtils.isNoEmpty(latitude)){
            map.put("latitude", latitude);
        }

        // With profession_id 5, sex 1 and keywords set and everything else at its default, the
        // result holds just profession_id "5", sex "1" and keywords.
        return map;
    }

    public int getAge() {
        return age;
    }

    /**
     * Writes the field directly without touching types; setAge(1) followed by setSex(1) sends both
     * flags until the next reordering overwrites all four.
     */
    public void setAge(int age) {
        this.age = age;
    }

    private int age;

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    private int sex;

    public int getCommercial_grade() {
        return commercial_grade;
    }

    public void setCommercial_grade(int commercial_grade) {
        this.commercial_grade = commercial_grade;
    }

    private int commercial_grade;

    public int getExperience() {
        return experience;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }

    private int experience;

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    private String feature;

    public int getPrice_type() {
        return price_type;
    }

    public void setPrice_type(int price_type) {
        this.price_type = price_type;
    }

    private int price_type;

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    private int distance;

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    private String keywords;

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    private String longitude;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    private String latitude;

    //各排序方式的选中状态
    //0：年龄，1：性别，2：星级，3：经验
    private int[] types = new int[]{age, sex, commercial_grade, experience};

    //只选中 type_key 对应的排序方式，其余清零
    public void reordering(int type_key) {
        // types copies age, sex, commercial_grade and experience once, at construction, when all
        // are 0; after the loop its entries are copied back to those fields, so getProfessionMap
        // sends the chosen order. Exactly one entry ends as 1 for type_key 0 to 3; any other key,
        // negative included, leaves all 0.
        for (int i=0;i<types.length;i++){
            if (type_key == i) {
                types[i] = 1;
            } else {
                types[i] = 0;
            }
        }
        // Each entry is picked by its index constant, so this order must match the order in which
        // types was built.
        age = types[REORDER_TYPE_AGE];
        sex = types[REORDER_TYPE_SEX];
        commercial_grade = types[REORDER_TYPE_GRADE];
        experience = types[REORDER_TYPE_EXPERIENCE];
    }
}
