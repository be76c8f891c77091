/*
 * Carries one order's data as a plain bean on top of BaseModel: the people on both sides, amounts,
 * bean counts, times and places, service terms and flag bytes. Every field is private and has a
 * getter and setter that pass the value through unchanged, with no checks, defaults or derived
 * values, so anything never set reads as null for text and 0 for numbers. Many values that look
 * numeric, such as counts, days, mileage, area, salary and times, are kept as text, while ids and
 * the renewal and remaining times are longs. Getters return the field's own type except getStatus,
 * which widens its byte to int.
 */
package com.dalmevex.mall.nursemallnew.model;

/**
 * 订单项
 */
public class OrderModel extends BaseModel {

    /**
     * An image string kept separate from picture; setting one leaves the other untouched.
     */
    private String icon;
    private String refund;//退款描述
    /**
     * Stored as a raw long with no unit or conversion applied here, and independent of is_renew.
     */
    private long renew_time;//订单续约合约时间

    public String getRefund() {
        return refund;
    }

    public void setRefund(String refund) {
        this.refund = refund;
    }

    public long getRenew_time() {
        return renew_time;
    }

    public void setRenew_time(long renew_time) {
        this.renew_time = renew_time;
    }

    /**
     * The backing field is declared further down; where a field sits in the class body has no
     * effect on these accessors.
     */
    public String getYunxinaccount() {
        return yunxinaccount;
    }

    public void setYunxinaccount(String yunxinaccount) {
        this.yunxinaccount = yunxinaccount;
    }

    private String yunxinaccount;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Stays 0 until set, so a 0 here cannot be told apart from an id that was never filled in.
     */
    public long getEmployer_id() {
        return employer_id;
    }

    public void setEmployer_id(long employer_id) {
        this.employer_id = employer_id;
    }

    private long employer_id;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * 服务协议
     */
    private String content;

    /**
     * Kept apart from money, use_peas, coupon_id and cha_price; nothing in this class computes one
     * amount from the others, so each must be set on its own.
     */
    public double getPayment_money() {
        return payment_money;
    }

    public void setPayment_money(double payment_money) {
        this.payment_money = payment_money;
    }

    /**
     * 支付金额
     */
    private double payment_money;

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    /**
     * 添加时间
     */
    private String add_time;

    /**
     * A byte, so only -128 to 127 fits; any value in that range is accepted as given.
     */
    public byte getPay_type() {
        return pay_type;
    }

    public void setPay_type(byte pay_type) {
        this.pay_type = pay_type;
    }

    /**
     * 支付类型
     */
    private byte pay_type;

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    /**
     * 支付时间
     */
    private String pay_time;

    /**
     * The int code and the work_qr_code string are stored independently; neither is derived from
     * the other.
     */
    public int getWork_code() {
        return work_code;
    }

    public void setWork_code(int work_code) {
        this.work_code = work_code;
    }

    private int work_code;

    public String getWork_qr_code() {
        return work_qr_code;
    }

    public void setWork_qr_code(String work_qr_code) {
        this.work_qr_code = work_qr_code;
    }

    /**
     * 上班二维码
     */
    private String work_qr_code;

    public String getPayment_no() {
        return payment_no;
    }

    public void setPayment_no(String payment_no) {
        this.payment_no = payment_no;
    }

    /**
     * An int, unlike the double peas and myPeas below, so it holds whole counts only.
     */
    public int getUse_peas() {
        return use_peas;
    }

    public void setUse_peas(int use_peas) {
        this.use_peas = use_peas;
    }

    /**
     * 使用的鹰豆
     */
    private int use_peas;
    /**
     * 支付单号
     */
    private String payment_no;

    public String getWork_time() {
        return work_time;
    }

    public void setWork_time(String work_time) {
        this.work_time = work_time;
    }

    /**
     * 上班时间
     */
    private String work_time;

    /**
     * Text here, whereas SearchAnswerItem keeps its good_comment as a double; callers wanting a
     * number must parse this one.
     */
    public String getGood_comment() {
        return good_comment;
    }

    public void setGood_comment(String good_comment) {
        this.good_comment = good_comment;
    }

    /**
     * 好评度
     */
    private String good_comment;

    public String getEmployer_real_name() {
        return employer_real_name;
    }

    public void setEmployer_real_name(String employer_real_name) {
        this.employer_real_name = employer_real_name;
    }

    /**
     * 雇主真实姓名
     */
    private String employer_real_name;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * 地址
     */
    private String address;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * 手机号码
     */
    private String phone;
    /**
     * 赠送的豆子数
     */
    private double peas;


    /**
     * 当前的鹰豆数
     */
    private double myPeas;

    /**
     * Both bean counts are doubles in this class, while PeaseModel and SignModel keep theirs as
     * ints.
     */
    public double getPeas() {
        return peas;
    }

    public void setPeas(double peas) {
        this.peas = peas;
    }


    public double getMyPeas() {
        return myPeas;
    }

    public void setMyPeas(double myPeas) {
        this.myPeas = myPeas;
    }

    /**
     * 订单状态
     */
    private byte status;

    /**
     * Widens the stored byte to int with its sign kept, so a stored (byte) -1 comes back as -1,
     * not 255.
     */
    public int getStatus() {
        return status;
    }

    /**
     * Takes only a byte, so callers holding an int must cast; casting 200 stores -56, which
     * getStatus then returns.
     */
    public void setStatus(byte status) {
        this.status = status;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    /**
     * 订单编号
     */
    private String order_no;

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    /**
     * 总价格
     */
    private double money;

    /**
     * Separate from employer_id; both default to 0 and are never compared here.
     */
    public long getCommercial_id() {
        return commercial_id;
    }

    public void setCommercial_id(long commercial_id) {
        this.commercial_id = commercial_id;
    }

    /**
     * 商工id
     */
    private long commercial_id;

    public long getProfession_id() {
        return profession_id;
    }

    public void setProfession_id(long profession_id) {
        this.profession_id = profession_id;
    }

    /**
     * 职业id
     */
    private long profession_id;

    /**
     * The name and profession_id are set independently and are not checked against each other.
     */
    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    /**
     * 职业
     */
    private String profession;
    /**
     * 特色
     */
    private String feature;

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

    /**
     * 商工真实姓名
     */
    private String commercial_real_name;

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    /**
     * 图片地址
     */
    private String picture;

    /**
     * Any byte is stored as given; the setter does not limit it to the two values the field
     * comment lists.
     */
    public byte getAuthentication() {
        return authentication;
    }

    public void setAuthentication(byte authentication) {
        this.authentication = authentication;
    }

    /**
     * 是否认证   0：未认证  1.已认证
     */
    private byte authentication;

    /**
     * Changing this flag does not touch renew_time, and setting renew_time does not change it.
     */
    public byte getIs_renew() {
        return is_renew;
    }

    public void setIs_renew(byte is_renew) {
        this.is_renew = is_renew;
    }

    /**
     * 0：不可续约    1：可续约
     */
    private byte is_renew;

    /**
     * This and employer_is_del are separate bytes, so each side's state is kept and read on its
     * own.
     */
    public byte getCommercial_is_del() {
        return commercial_is_del;
    }

    public void setCommercial_is_del(byte commercial_is_del) {
        this.commercial_is_del = commercial_is_del;
    }

    /**
     * 商工删除状态
     */
    private byte commercial_is_del;

    /**
     * Salary and its unit are two independent strings; neither is formatted or combined with the
     * other here.
     */
    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    /**
     * 服务费
     */
    private String salary;

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * 服务费单位
     */
    private String unit;

    public byte getIs_cryptonym() {
        return is_cryptonym;
    }

    public void setIs_cryptonym(byte is_cryptonym) {
        this.is_cryptonym = is_cryptonym;
    }

    /**
     * 是否匿名（0:不匿名 1:匿名）
     */
    private byte is_cryptonym;

    /**
     * Held as a raw long with no countdown logic; it changes only when the setter is called.
     */
    public long getSurplus_time() {
        return surplus_time;
    }

    public void setSurplus_time(long surplus_time) {
        this.surplus_time = surplus_time;
    }

    /**
     * 订单剩余时间
     */
    private long surplus_time;

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    /**
     * 目的地址
     */
    private String destination;

    public String getDeparture_address() {
        return departure_address;
    }

    public void setDeparture_address(String departure_address) {
        this.departure_address = departure_address;
    }

    /**
     * 出发地址
     */
    private String departure_address;

    public String getSquare() {
        return square;
    }

    public void setSquare(String square) {
        this.square = square;
    }

    /**
     * 面积
     */
    private String square;

    public long getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(long coupon_id) {
        this.coupon_id = coupon_id;
    }

    /**
     * 优惠券id
     */
    private long coupon_id;

    public long getCar_id() {
        return car_id;
    }

    public void setCar_id(long car_id) {
        this.car_id = car_id;
    }

    /**
     * 车辆id
     */
    private long car_id;

    /**
     * Counts such as this and maintain_count are text, so any numeric use needs parsing by the
     * caller.
     */
    public String getStudent_count() {
        return student_count;
    }

    public void setStudent_count(String student_count) {
        this.student_count = student_count;
    }

    /**
     * 人数
     */
    private String student_count;

    public String getMaintain_count() {
        return maintain_count;
    }

    public void setMaintain_count(String maintain_count) {
        this.maintain_count = maintain_count;
    }

    /**
     * 保养次数
     */
    private String maintain_count;

    public String getSubscribe_time() {
        return subscribe_time;
    }

    public void setSubscribe_time(String subscribe_time) {
        this.subscribe_time = subscribe_time;
    }

    /**
     * 预约时间
     */
    private String subscribe_time;

    /**
     * work_count and work_days share a description yet are distinct fields; setting one does not
     * fill the other.
     */
    public String getWork_count() {
        return work_count;
    }

    public void setWork_count(String work_count) {
        this.work_count = work_count;
    }

    /**
     * 天数
     */
    private String work_count;

    public String getKilometre() {
        return kilometre;
    }

    public void setKilometre(String kilometre) {
        this.kilometre = kilometre;
    }

    /**
     * 里程
     */
    private String kilometre;

    public String getWork_days() {
        return work_days;
    }

    public void setWork_days(String work_days) {
        this.work_days = work_days;
    }

    /**
     * 天数
     */
    private String work_days;

    public String getService_long() {
        return service_long;
    }

    public void setService_long(String service_long) {
        this.service_long = service_long;
    }

    /**
     * 服务时长
     */
    private String service_long;

    /**
     * Times such as add_time, pay_time, work_time, subscribe_time and this one are text, stored
     * without parsing or format checks.
     */
    public String getFinish_time() {
        return finish_time;
    }

    public void setFinish_time(String finish_time) {
        this.finish_time = finish_time;
    }

    /**
     * 完成时间
     */
    private String finish_time;

    /**
     * A byte flag read as given; the class does not derive it from status.
     */
    public byte getIs_cancel() {
        return is_cancel;
    }

    public void setIs_cancel(byte is_cancel) {
        this.is_cancel = is_cancel;
    }

    /**
     * 是否可以取消
     */
    private byte is_cancel;

    public byte getEmployer_is_del() {
        return employer_is_del;
    }

    public void setEmployer_is_del(byte employer_is_del) {
        this.employer_is_del = employer_is_del;
    }

    /**
     * 雇主删除状态
     */
    private byte employer_is_del;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * 备注
     */
    private String remark;

    public String getMoney_description() {
        return money_description;
    }

    public void setMoney_description(String money_description) {
        this.money_description = money_description;
    }

    /**
     * 描述
     */
    private String money_description;

    /**
     * A double of any sign; it is not added into money or payment_money here.
     */
    public double getCha_price() {
        return cha_price;
    }

    public void setCha_price(double cha_price) {
        this.cha_price = cha_price;
    }

    /**
     * 增减项
     */
    private double cha_price;

}
