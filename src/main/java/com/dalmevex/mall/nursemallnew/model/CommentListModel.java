/*
 * Comment summary holding total, good, medium and bad counts, a picture count and the comment
 * list. The counts are stored as given and are not recomputed from the list, so nothing here keeps
 * them equal to the list size.
 */
package com.dalmevex.mall.nursemallnew.model;

import com.dalmevex.mall.nursemallnew.liuniu.model.EmployerCommentBean;

import java.util.List;

public class CommentListModel extends BaseModel{
    private int comment_count;//总评论数
    private int good_comment;//好评
    private int medium_comment;//中评
    private int bad_comment;//差评
    private int picture_count;//晒图
    private List<EmployerCommentBean> list;//评论列表

    /**
     * Returns the stored reference, which is null until setList is called, unlike
     * CommentModel.getPicture, which substitutes an empty list.
     */
    public List<EmployerCommentBean> getList() {
        return list;
    }

    public void setList(List<EmployerCommentBean> list) {
        this.list = list;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public int getGood_comment() {
        return good_comment;
    }

    public void setGood_comment(int good_comment) {
        this.good_comment = good_comment;
    }

    public int getMedium_comment() {
        return medium_comment;
    }

    public void setMedium_comment(int medium_comment) {
        this.medium_comment = medium_comment;
    }

    public int getBad_comment() {
        return bad_comment;
    }

    public void setBad_comment(int bad_comment) {
        this.bad_comment = bad_comment;
    }

    public int getPicture_count() {
        return picture_count;
    }

    public void setPicture_count(int picture_count) {
        this.picture_count = picture_count;
    }
}
