/*
 * Carries the inputs for creating an order: a type code, the provider's commercial_id, and a set
 * of service measures, most of them described by the inline field comments. There is no logic,
 * only accessors and type constants. Because every field is a primitive, any value the caller does
 * not set stays 0.
 */
package com.dalmevex.mall.nursemallnew.liuniu.model;

public class CreatOrderRequestBean {
    /**
     * type is a plain int. Nothing in this class checks it against the constants below.
     */
    private int type;
    /**
     * This is a long, whereas CartInfoBean and OrderGoodsBean keep commercial_id as an int.
     */
    private long commercial_id;

    private int service_long;//			服务时长
    private int work_days;// 		工作天数
    private int square; //		面积
    private int long_time; //		长跑里程
    private int frequency;//		频次
    private int matron_day; //		一月上班天数
    private int maintain_count; //		保洁次数
    private int student_count; //		接送人数
    /**
     * class_log has no matching type constant below.
     */
    private int class_log; //		班次

    /**
     * The seven codes run from 1 to 7. Apart from DAY_AND_TIME, each one shares its name with a
     * field, and none is referenced inside this class.
     */
    public static final int DAY_AND_TIME = 1;
    public static final int SQUARE = 2;
    public static final int FREQUENCY = 3;
    public static final int MATRON_DAY = 4;
    public static final int MAINTAIN_COUNT = 5;
    public static final int STUDENT_COUNT = 6;
    public static final int LONG_TIME = 7;

    /**
     * The explicit no-argument constructor sets nothing, so every field starts at 0 until a setter
     * is called.
     */
    public CreatOrderRequestBean() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getCommercial_id() {
        return commercial_id;
    }

    public void setCommercial_id(long commercial_id) {
        this.commercial_id = commercial_id;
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

    public int getSquare() {
        return square;
    }

    public void setSquare(int square) {
        this.square = square;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public int getMatron_day() {
        return matron_day;
    }

    public void setMatron_day(int matron_day) {
        this.matron_day = matron_day;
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

    public int getLong_time() {
        return long_time;
    }

    public void setLong_time(int long_time) {
        this.long_time = long_time;
    }

}
