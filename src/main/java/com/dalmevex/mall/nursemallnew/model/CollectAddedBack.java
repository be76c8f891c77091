/*
 * Record linking a merchant id and an employer id with a time. All three fields are plain values
 * with no derived data. add_time is kept as a string, so no date parsing or formatting happens
 * here.
 */
package com.dalmevex.mall.nursemallnew.model;

public class CollectAddedBack extends BaseModel {
    private long commercial_id;//商家ID
    private long employer_id;//雇主ID
    private String add_time;//添加时间

    public long getCommercial_id() {
        return commercial_id;
    }

    public void setCommercial_id(long commercial_id) {
        this.commercial_id = commercial_id;
    }

    public long getEmployer_id() {
        return employer_id;
    }

    public void setEmployer_id(long employer_id) {
        this.employer_id = employer_id;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }
}
