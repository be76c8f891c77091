/*
 * A single comment on an order, with text, star ratings, edit count, type, reply and reply time,
 * refund flags and order details. It also holds pictures, grade labels, an anonymity flag, and the
 * commenter's ids and nickname. Most accessors pass values through unchanged. Only getPicture
 * substitutes a value: it creates and stores an empty list when none was set, so callers can
 * iterate without a null check.
 */
package com.dalmevex.mall.nursemallnew.model;

import com.dalmevex.mall.nursemallnew.liuniu.model.CommentGradeBean;

import java.util.ArrayList;
import java.util.List;

public class CommentModel extends BaseModel {
    private long order_id;//订单ID
    private String content;//评论
    private int work_start;//星级总评
    private int work_attitude;//工作态度
    /**
     * Stored as a byte, so it holds values from -128 to 127.
     */
    private byte edit_count;//编辑次数
    /**
     * The field comment gives 0 as a follow-up and 1 as a comment; setType accepts any byte
     * without checking.
     */
    private byte type;//评论或者追问（0是追问 1是评论）
    /**
     * reply_time is a long, while add_time and order_time are strings, so the times use different
     * representations.
     */
    private long reply_time;//追问后评论时间
    private String reply;//追问后的评论
    private String add_time;//评价时间
    private long member_id;
    /**
     * Both refund flags use 0 for not refunded and 1 for refunded, and their setters accept any
     * byte.
     */
    private byte hour_refund;//小时工（0:未退款 1：已退款）
    private byte day_refund;//日工（0:未退款 1：已退款）
    private String order_no;//订单编号
    /**
     * payment_money and salary are strings here, while refund_money is an int.
     */
    private String payment_money;//支付金额
    private String salary;//价格
    private String commercial_real_name;//服务商名
    private String profession;//服务类型
    private String feature;//专长
    private String employer_picture;//雇主头像
    private String commercial_picture;//服务商头像
    private String order_time;//订单时间
    private int refund_money;//退款金额
    /**
     * Can be left null by setPicture(null); getPicture then replaces it with an empty list on the
     * next read.
     */
    private List<PictureItem> picture;
    private String comment_grade;//评价标签

    /**
     * Stored as an int; setCryptonym accepts any value without a range check.
     */
    private int cryptonym;//匿名评价
    /**
     * Returned as stored by getComment_type, so it can be null, unlike picture.
     */
    private List<CommentGradeBean> comment_type;
    private long comment_member_id;
    private String employer_nick_name;

    public int getRefund_money() {
        return refund_money;
    }

    public void setRefund_money(int refund_money) {
        this.refund_money = refund_money;
    }

    public String getEmployer_picture() {
        return employer_picture;
    }

    public void setEmployer_picture(String employer_picture) {
        this.employer_picture = employer_picture;
    }

    public String getCommercial_picture() {
        return commercial_picture;
    }

    public void setCommercial_picture(String commercial_picture) {
        this.commercial_picture = commercial_picture;
    }

    public String getOrder_time() {
        return order_time;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public byte getDay_refund() {
        return day_refund;
    }

    public void setDay_refund(byte day_refund) {
        this.day_refund = day_refund;
    }

    public byte getHour_refund() {
        return hour_refund;
    }

    public void setHour_refund(byte hour_refund) {
        this.hour_refund = hour_refund;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getPayment_money() {
        return payment_money;
    }

    public void setPayment_money(String payment_money) {
        this.payment_money = payment_money;
    }

    public String getCommercial_real_name() {
        return commercial_real_name;
    }

    public void setCommercial_real_name(String commercial_real_name) {
        this.commercial_real_name = commercial_real_name;
    }

    public long getMember_id() {
        return member_id;
    }

    public void setMember_id(long member_id) {
        this.member_id = member_id;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public long getReply_time() {
        return reply_time;
    }

    public void setReply_time(long reply_time) {
        this.reply_time = reply_time;
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public byte getEdit_count() {
        return edit_count;
    }

    public void setEdit_count(byte edit_count) {
        this.edit_count = edit_count;
    }

    public long getOrder_id() {
        return order_id;
    }

    public void setOrder_id(long order_id) {
        this.order_id = order_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getComment_grade() {
        return comment_grade;
    }

    public void setComment_grade(String comment_grade) {
        this.comment_grade = comment_grade;
    }

    public int getWork_attitude() {
        return work_attitude;
    }

    public void setWork_attitude(int work_attitude) {
        this.work_attitude = work_attitude;
    }

    public int getWork_start() {
        return work_start;
    }

    public void setWork_start(int work_start) {
        this.work_start = work_start;
    }

    public int getCryptonym() {
        return cryptonym;
    }

    public void setCryptonym(int cryptonym) {
        this.cryptonym = cryptonym;
    }

    public List<CommentGradeBean> getComment_type() {
        return comment_type;
    }

    public void setComment_type(List<CommentGradeBean> comment_type) {
        this.comment_type = comment_type;
    }

    /**
     * When picture is null, creates and stores a new ArrayList. Repeated calls therefore return
     * the same list, and items added to it stay in the model.
     */
    public List<PictureItem> getPicture() {
        if(picture == null){
            picture = new ArrayList<>();
        }
        return picture;
    }

    /**
     * Accepts null; the next getPicture call then replaces it with a new empty list.
     */
    public void setPicture(List<PictureItem> picture) {
        this.picture = picture;
    }

    public long getComment_member_id() {
        return comment_member_id;
    }

    public void setComment_member_id(long comment_member_id) {
        this.comment_member_id = comment_member_id;
    }

    public String getEmployer_nick_name() {
        return employer_nick_name;
    }

    public void setEmployer_nick_name(String employer_nick_name) {
        this.employer_nick_name = employer_nick_name;
    }
}
