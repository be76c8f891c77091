/*
 * Represents one cart entry as a flat set of fields with getters and setters and no logic. The
 * fields cover the entry's ids, its price and pay, many service measures, the trip endpoints, and
 * the provider's name, picture, phone and yunxinaccount. Besides the stored data, isChecked holds
 * a selection flag. Every numeric field is a primitive, so an unset value reads as 0 or 0.0, not
 * null. Fields are named in snake_case, and the accessors keep those names, for example
 * getEmployer_id. Renaming a field therefore changes any mapping that relies on field names.
 */
package com.dalmevex.mall.nursemallnew.liuniu.model;

public class CartInfoBean{

    /**
     * Starts as false. Only setChecked changes it, and isChecked() reads it.
     */
    private boolean isChecked;

    /**
     * Ids are ints here, while CreatOrderRequestBean holds commercial_id as a long, so copying
     * between the two widens the value and copying back needs a cast.
     */
    private int id;
    private int employer_id;
    private int commercial_id;
    private int profession_id;
    /**
     * money is a double here but a String in OrderGoodsBean, so moving a price between the two
     * classes needs a conversion.
     */
    private double money;
    private String service_info;
    private int service_long;
    private int work_days;
    private int kilometre;
    private int work_count;
    /**
     * Kept as a String with no parsing or validation in this class.
     */
    private String subscribe_time;
    private int maintain_count;
    private int student_count;
    private int class_log;
    /**
     * car_id is an int, while CarDetailBean keeps its id as a String.
     */
    private int car_id;
    private int square;
    private int matron_day;
    /**
     * Both endpoints are free-text Strings and are null until set.
     */
    private String departure_address;
    private String destination;
    private int frequency;
    private int long_time;
    /**
     * salary and money are separate doubles. This class neither relates them nor computes either
     * from the other.
     */
    private double salary;
    private String profession;
    private String icon;
    private String unit;
    private String feature;
    private String commercial_real_name;
    private String picture;
    private String yunxinaccount;
    private String commercial_phone;
    /**
     * status is a bare int with no named constants in this class, so a caller has to know the
     * meaning of each code.
     */
    private int status;

    /**
     * The getter is named isChecked to match the boolean convention, while the setter drops the
     * prefix as setChecked.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getEmployer_id() {
        return employer_id;
    }

    public void setEmployer_id(int employer_id) {
        this.employer_id = employer_id;
    }

    public int getCommercial_id() {
        return commercial_id;
    }

    public void setCommercial_id(int commercial_id) {
        this.commercial_id = commercial_id;
    }

    public int getProfession_id() {
        return profession_id;
    }

    public void setProfession_id(int profession_id) {
        this.profession_id = profession_id;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getService_info() {
        return service_info;
    }

    public void setService_info(String service_info) {
        this.service_info = service_info;
    }

    public int getService_long() {
        return service_long;
    }

    public void setService_long(int service_long) {
        this.service_long = service_long;
    }

    public int getWork_days() {
        return work_days;
    }

    public void setWork_days(int work_days) {
        this.work_days = work_days;
    }

    public int getKilometre() {
        return kilometre;
    }

    public void setKilometre(int kilometre) {
        this.kilometre = kilometre;
    }

    public int getWork_count() {
        return work_count;
    }

    public void setWork_count(int work_count) {
        this.work_count = work_count;
    }

    public String getSubscribe_time() {
        return subscribe_time;
    }

    public void setSubscribe_time(String subscribe_time) {
        this.subscribe_time = subscribe_time;
    }

    public int getMaintain_count() {
        return maintain_count;
    }

    public void setMaintain_count(int maintain_count) {
        this.maintain_count = maintain_count;
    }

    public int getStudent_count() {
        return student_count;
    }

    public void setStudent_count(int student_count) {
        this.student_count = student_count;
    }

    public int getClass_log() {
        return class_log;
    }

    public void setClass_log(int class_log) {
        this.class_log = class_log;
    }

    public int getCar_id() {
        return car_id;
    }

    public void setCar_id(int car_id) {
        this.car_id = car_id;
    }

    public int getSquare() {
        return square;
    }

    public void setSquare(int square) {
        this.square = square;
    }

    public int getMatron_day() {
        return matron_day;
    }

    public void setMatron_day(int matron_day) {
        this.matron_day = matron_day;
    }

    public String getDeparture_address() {
        return departure_address;
    }

    public void setDeparture_address(String departure_address) {
        this.departure_address = departure_address;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public int getLong_time() {
        return long_time;
    }

    public void setLong_time(int long_time) {
        this.long_time = long_time;
    }

    public double getSalary() {
        return salary;
    }

    public void setSalary(double salary) {
        this.salary = salary;
    }

    /**
     * status defaults to 0 when the value is never set.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public String getCommercial_real_name() {
        return commercial_real_name;
    }

    public void setCommercial_real_name(String commercial_real_name) {
        this.commercial_real_name = commercial_real_name;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getYunxinaccount() {
        return yunxinaccount;
    }

    public void setYunxinaccount(String yunxinaccount) {
        this.yunxinaccount = yunxinaccount;
    }

    public String getCommercial_phone() {
        return commercial_phone;
    }

    public void setCommercial_phone(String commercial_phone) {
        this.commercial_phone = commercial_phone;
    }
}
