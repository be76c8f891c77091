/*
 * Read-only Gson model of one work-history entry: start and end times as raw strings plus a text
 * description.
 */
package com.dalmevex.mall.nursemallnew.model;

/**
 * 工作经历。
 */
public class UndergoModel {
    private String start_time;
    private String end_time;
    private String content;

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getContent() {
        return content;
    }
}
