package com.dalmevex.mall.nursemallnew.liuniu.model;

import com.dalmevex.mall.nursemallnew.model.PictureItem;

import java.util.List;

/**
 * 雇主对护工的一条评价；cryptonym 为 1 表示匿名。
 */
public class EmployerCommentBean {
    private String employer_picture;
    private String employer_nick_name;
    private int cryptonym;
    private String content;
    private String add_time;
    private String order_time;
    private String reply;
    private String reply_time;
    private List<PictureItem> picture;

    public String getEmployer_picture() {
        return employer_picture;
    }

    public String getEmployer_nick_name() {
        return employer_nick_name;
    }

    public int getCryptonym() {
        return cryptonym;
    }

    public String getContent() {
        return content;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getOrder_time() {
        return order_time;
    }

    public String getReply() {
        return reply;
    }

    public String getReply_time() {
        return reply_time;
    }

    public List<PictureItem> getPicture() {
        return picture;
    }
}
