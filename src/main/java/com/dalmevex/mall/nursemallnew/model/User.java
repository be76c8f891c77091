/*
 * Holds a customer's profile as plain fields and keeps one copy of it on the device as JSON.
 * saveOrUpLoaclUser serializes a User with the shared Gson instance and writes the text under a
 * fixed preferences key. getLocalUser reads that same key back and builds a new User from it, or
 * returns null when nothing is stored. Because each read builds a fresh object, edits to a loaded
 * User stay in memory until it is saved again. The picture getter is the only accessor that
 * changes its value on the way out, passing the stored string through ImageUtils.getFullUrl.
 */
package com.dalmevex.mall.nursemallnew.model;

import android.support.annotation.Nullable;

import com.dalmevex.mall.nursemallnew.utils.GsonnUtils;
import com.dalmevex.mall.nursemallnew.utils.ImageUtils;
import com.dalmevex.mall.nursemallnew.utils.SharePreferencesUtils;
import com.dalmevex.mall.nursemallnew.utils.StringUtils;

/**
 * Extends BaseModel. Its state is private instance fields with getter and setter pairs, and the
 * static byte constants give the codes used by the sex and status fields.
 */
public class User extends BaseModel {

    /**
     * 客户头像
     */
    private    String  employer_picture;
    /**
     * 客户真实姓名
     */
    private   String  employer_real_name;
    /**
     * 客户昵称
     */
    private   String  employer_nick_name;
    /**
     * 客户密码
     */
    private   String  employer_password;
    /**
     * 支付密码
     */
    private   String  employer_pay_password;
    private   String  open_id;
    /**
     * 客户手机号码
     */
    private   String  employer_phone;
    /**
     * 客户性别：1，男；2，女
     */
    private    byte employer_sex=USER_SEX_MAN;
    private   String   employer_emchat_username;
    private   String   employer_emchat_password;
    /**
     * 用户状态 1；正常；2，封号
     */
    private   byte   employer_status=USER_STATUS_NOMAL;
    private   int    employer_grade;
    /**
     * 客户豆
     */
    private   int    employer_bean;
    /**
     * 积分
     */
    private   int   employer_integral;
    /**
     * 所在省份
     */
    private    String  employer_province;
    /**
     * 所在城市
     */
    private   String  employer_city;
    /**
     * 所在乡镇
     */
    private   String  employer_county;
    private   int    coupon;
    private   int    autonym;
    /**
     * 出生日期
     */
    private   String  birthday;
    private   long    register_time;
    private   String  register_ip;
    /**
     * 经度
     */
    private   String  employer_longitude;
    /**
     * 纬度
     */
    private   String  employer_latitude;
    /**
     * 用户地址
     */
    private  String   employer_address;
    /**
     * The three region ids are longs and stay 0 until set. They sit alongside the province, city
     * and county name strings and are stored and saved independently of them.
     */
    private   long     employer_province_id;
    private   long     employer_city_id;
    private   long     employer_county_id;
    /**
     * Written out with the rest of the profile by saveOrUpLoaclUser, so a stored user carries
     * whatever token was set before the last save.
     */
    private  String    token;
    /**
     * 收藏数量
     */
    private  int   collect_count;

    /**
     * Sex codes for employer_sex, which starts at USER_SEX_MAN, so a new User reads as 1 until
     * setEmployer_sex changes it. Gson skips static fields, so none of these constants appear in
     * the saved JSON.
     */
    public static     byte USER_SEX_MAN=0x1;
    public static     byte USER_SEX_FEMALE=0x2;
    /**
     * Status codes for employer_status, which starts at USER_STATUS_NOMAL (1). USER_STATUS_CLOSE
     * and USER_STATUS_DELETE both hold 0x2, so comparing a status against either one matches the
     * same value.
     */
    public static        byte USER_STATUS_NOMAL=0x1;
    public static        byte USER_STATUS_CLOSE=0x2;
    public static        byte USER_STATUS_DELETE=0x2;


    public int getAutonym() {
        return autonym;
    }

    public void setAutonym(int autonym) {
        this.autonym = autonym;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getCollect_count() {
        return collect_count;
    }

    public void setCollect_count(int collect_count) {
        this.collect_count = collect_count;
    }

    public int getCoupon() {
        return coupon;
    }

    public void setCoupon(int coupon) {
        this.coupon = coupon;
    }

    public String getEmployer_province() {
        return employer_province;
    }

    public void setEmployer_province(String employer_province) {
        this.employer_province = employer_province;
    }

    public String getEmployer_city() {
        return employer_city;
    }

    public void setEmployer_city(String employer_city) {
        this.employer_city = employer_city;
    }

    public String getEmployer_county() {
        return employer_county;
    }

    public void setEmployer_county(String employer_county) {
        this.employer_county = employer_county;
    }

    public String getOpen_id() {
        return open_id;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }

    public String getEmployer_phone() {
        return employer_phone;
    }

    public void setEmployer_phone(String employer_phone) {
        this.employer_phone = employer_phone;
    }

    public String getEmployer_nick_name() {
        return employer_nick_name;
    }

    public void setEmployer_nick_name(String employer_nick_name) {
        this.employer_nick_name = employer_nick_name;
    }

    public String getEmployer_password() {
        return employer_password;
    }

    public void setEmployer_password(String employer_password) {
        this.employer_password = employer_password;
    }

    public String getEmployer_pay_password() {
        return employer_pay_password;
    }

    public void setEmployer_pay_password(String employer_pay_password) {
        this.employer_pay_password = employer_pay_password;
    }

    public String getEmployer_real_name() {
        return employer_real_name;
    }

    public void setEmployer_real_name(String employer_real_name) {
        this.employer_real_name = employer_real_name;
    }

    public byte getEmployer_sex() {
        return employer_sex;
    }

    public void setEmployer_sex(byte employer_sex) {
        this.employer_sex = employer_sex;
    }

    /**
     * Returns the converted URL, not the raw field. setEmployer_picture stores its argument as
     * given, so feeding this getter's result back into the setter stores the converted form. Gson
     * reads fields directly, so the saved JSON keeps the raw value.
     */
    public String getEmployer_picture() {
        return ImageUtils.getFullUrl(employer_picture);
    }

    public void setEmployer_picture(String employer_picture) {
        this.employer_picture = employer_picture;
    }

    public int getEmployer_grade() {
        return employer_grade;
    }

    public void setEmployer_grade(int employer_grade) {
        this.employer_grade = employer_grade;
    }

    public int getEmployer_bean() {
        return employer_bean;
    }

    public void setEmployer_bean(int employer_bean) {
        this.employer_bean = employer_bean;
    }

    public String getEmployer_emchat_username() {
        return employer_emchat_username;
    }

    public void setEmployer_emchat_username(String employer_emchat_username) {
        this.employer_emchat_username = employer_emchat_username;
    }

    public String getEmployer_emchat_password() {
        return employer_emchat_password;
    }

    public void setEmployer_emchat_password(String employer_emchat_password) {
        this.employer_emchat_password = employer_emchat_password;
    }

    public int getEmployer_integral() {
        return employer_integral;
    }

    public void setEmployer_integral(int employer_integral) {
        this.employer_integral = employer_integral;
    }

    public long getRegister_time() {
        return register_time;
    }

    public void setRegister_time(long register_time) {
        this.register_time = register_time;
    }

    public String getRegister_ip() {
        return register_ip;
    }

    public void setRegister_ip(String register_ip) {
        this.register_ip = register_ip;
    }

    public long getEmployer_province_id() {
        return employer_province_id;
    }

    public void setEmployer_province_id(long employer_province_id) {
        this.employer_province_id = employer_province_id;
    }

    public long getEmployer_city_id() {
        return employer_city_id;
    }

    public void setEmployer_city_id(long employer_city_id) {
        this.employer_city_id = employer_city_id;
    }

    public long getEmployer_county_id() {
        return employer_county_id;
    }

    public void setEmployer_county_id(long employer_county_id) {
        this.employer_county_id = employer_county_id;
    }

    public String getEmployer_address() {
        return employer_address;
    }

    public void setEmployer_address(String employer_address) {
        this.employer_address = employer_address;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getEmployer_longitude() {
        return employer_longitude;
    }

    public void setEmployer_longitude(String employer_longitude) {
        this.employer_longitude = employer_longitude;
    }

    public String getEmployer_latitude() {
        return employer_latitude;
    }

    public void setEmployer_latitude(String employer_latitude) {
        this.employer_latitude = employer_latitude;
    }

    public byte getEmployer_status() {
        return employer_status;
    }

    public void setEmployer_status(byte employer_status) {
        this.employer_status = employer_status;
    }

    /**
     * When StringUtils.isNoEmpty rejects the stored string, as when nothing has been saved yet,
     * this returns null, so callers must check. Each call parses a new User, so two calls give two
     * separate objects. Text that is not valid User JSON makes Gson throw, and nothing here
     * catches it.
     */
    @Nullable
    public static User getLocalUser(){
        // This key must match the one in saveOrUpLoaclUser. Changing one without the other leaves
        // saved users unreadable.
        String userStr= SharePreferencesUtils.getStringByName("nurse_share_name_user_save");
        if(StringUtils.isNoEmpty(userStr)){
            return GsonnUtils.getInstance().getGson().fromJson(userStr,User.class);
        }
        return null;
    }
    /**
     * A null user is ignored and nothing is written. Otherwise Gson turns the instance fields into
     * JSON, and the text is written under the key getLocalUser reads.
     */
    public static void saveOrUpLoaclUser(User user) {
        if(user!=null){
            String userStr=GsonnUtils.getInstance().getGson().toJson(user, User.class);
            SharePreferencesUtils.writeIn("nurse_share_name_user_save",userStr);
    }
}
}
