/*
 * Cart entry for a booked service, combining booking time, total price, service type, provider
 * name, phone, picture, specialty and chat id, plus the employer id. A boolean selection flag sits
 * beside these data fields. Its only setter is setChecked, and no other field in the class reads
 * or depends on it.
 */
package com.dalmevex.mall.nursemallnew.model;

public class CartModel extends BaseModel {
    /**
     * Starts false, so a newly created entry counts as unselected until setChecked(true) is
     * called.
     */
    private boolean isChecked = false;

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Writes only the selection flag; money and the other fields are unaffected by selection.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    private String service_info;//预约时间
    private long commercial_id;//商家ID
    private double money;//总价
    private String profession_name;//服务类型名称
    private String commercial_phone;//手机号
    private String commercial_picture;//预约人图像
    private String feature;//专长
    private long profession_id;//服务类型ID
    private String commercial_emchat_username;//环信ID
    /**
     * Zero until set, since a long field defaults to 0.
     */
    private long employer_id;//雇主ID
    private String real_name;//职业人姓名

    public long getEmployer_id() {
        return employer_id;
    }

    public void setEmployer_id(long employer_id) {
        this.employer_id = employer_id;
    }

    public long getCommercial_id() {
        return commercial_id;
    }

    public void setCommercial_id(long commercial_id) {
        this.commercial_id = commercial_id;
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

    public String getProfession_name() {
        return profession_name;
    }

    public void setProfession_name(String profession_name) {
        this.profession_name = profession_name;
    }

    public String getCommercial_phone() {
        return commercial_phone;
    }

    public void setCommercial_phone(String commercial_phone) {
        this.commercial_phone = commercial_phone;
    }

    public String getCommercial_picture() {
        return commercial_picture;
    }

    public void setCommercial_picture(String commercial_picture) {
        this.commercial_picture = commercial_picture;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public String getCommercial_emchat_username() {
        return commercial_emchat_username;
    }

    public void setCommercial_emchat_username(String commercial_emchat_username) {
        this.commercial_emchat_username = commercial_emchat_username;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }
}
