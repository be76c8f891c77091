/*
 * Holds one service provider's profile as plain fields with getters and setters: names, pictures,
 * location, profession, ratings, counters, prices and several byte-valued flags, plus nested
 * comment, experience and car lists. No method validates or derives a value, so each getter
 * returns what its setter last stored, or the Java default (0, 0.0 or null) when nothing was set.
 * Two pairs of accessors share fields with other pairs, so sex and profession_name can each be
 * reached under two names. Only the car list is created on demand, and some fields are declared
 * further down the class, between the methods.
 */
package com.dalmevex.mall.nursemallnew.model;

import java.util.ArrayList;
import java.util.List;

public class CommercialModel extends BaseModel {

	private String commercial_nick_name;
	private String commercial_real_name;
	/**
	 * Byte-valued like the other flag-style fields here (authentication, is_deposit, add_student,
	 * add_money, attention, hour_refund, day_refund, is_join_order); no setter checks the value,
	 * so any byte from -128 to 127 is stored as given.
	 */
	private byte commercial_status;
	/**
	 * Shared by getSex/setSex and getCommercial_sex/setCommercial_sex, so a write through either
	 * name is seen through both.
	 */
	private byte sex;
	private String commercial_picture;
	/**
	 * Kept as text and apart from birthday; nothing in this class keeps the two consistent.
	 */
	private String age;
	/**
	 * Stays 0 until setCommercial_id is called.
	 */
	private long commercial_id;
	private String picture;
	private String commercial_city;
	private String commercial_county;
	private byte authentication;
	private String real_name;
	/**
	 * Set on its own, not computed from comment_list, so it need not equal that list's size.
	 */
	private int comment_count;
	private String birthday;
	private long profession_type_id;
	/**
	 * Also read and written through getProfession and setProfession.
	 */
	private String profession_name;
	/**
	 * Not created on demand: getComment_list returns null until a list is set, unlike getCarList.
	 */
	private List<CommentModel> comment_list;
	private double good_comment;
	/**
	 * Latitude and longitude are strings, so no numeric range is enforced and callers must parse
	 * them before doing arithmetic.
	 */
	private String commercial_latitude;
	private String commercial_longitude;
	private String commercial_emchat_username;
	private int commercial_grade;
	private long commercial_integral;
	private String commercial_province;
	private long click_count;
	private byte is_deposit;
	/**
	 * Null until setUndergo is called; the getter does not create an empty list.
	 */
	private List<UndergoModel> undergo;
	private byte add_student;
	private byte add_money;
	private byte attention;
	private byte hour_refund;
	private String self_introduction;
	private int money_count;
	private long profession_parent_id;
	/**
	 * An int, while money and service_charges are doubles, so arithmetic that mixes them is
	 * carried out in double.
	 */
	private int refund_money;
	/**
	 * Filled lazily by getCarList rather than at construction.
	 */
	private List<CarModel> carList;
	private double service_charges;
	private byte day_refund;
	private byte is_join_order;
	private String commercial_address;
	private String native_place;
	/**
	 * Null until setSeniority is called.
	 */
	private List<String> seniority;

	public double getService_charges() {
		return service_charges;
	}

	public void setService_charges(double service_charges) {
		this.service_charges = service_charges;
	}

	public int getRefund_money() {
		return refund_money;
	}

	public void setRefund_money(int refund_money) {
		this.refund_money = refund_money;
	}

	/**
	 * Never returns null: on the first call with no list it stores a new empty ArrayList, and
	 * later calls return that same instance, so items added to the result are added to this model.
	 */
	public List<CarModel> getCarList() {
		if (carList == null) {
			carList = new ArrayList<>();
		}
		return carList;
	}

	/**
	 * Stores the given list itself, not a copy; null is accepted because the next getCarList call
	 * replaces it with a fresh empty list.
	 */
	public void setCarList(List<CarModel> carList) {
		this.carList = carList;
	}

	public long getProfession_parent_id() {
		return profession_parent_id;
	}

	public void setProfession_parent_id(long profession_parent_id) {
		this.profession_parent_id = profession_parent_id;
	}

	/**
	 * Declared between methods, these start at null or 0.0 like the fields above.
	 */
	private String unit;
	private double salary;
	private double discount;
	private double money;
	private String address;

	public byte getAdd_student() {
		return add_student;
	}

	public void setAdd_student(byte add_student) {
		this.add_student = add_student;
	}

	public byte getAdd_money() {
		return add_money;
	}

	public void setAdd_money(byte add_money) {
		this.add_money = add_money;
	}

	public byte getAttention() {
		return attention;
	}

	public void setAttention(byte attention) {
		this.attention = attention;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public double getDiscount() {
		return discount;
	}

	public void setDiscount(double discount) {
		this.discount = discount;
	}

	/**
	 * Order time kept as a string; no format is checked.
	 */
	private String order_time;

	public String getOrder_time() {
		return order_time;
	}

	public void setOrder_time(String order_time) {
		this.order_time = order_time;
	}

	public double getMoney() {
		return money;
	}

	public void setMoney(double money) {
		this.money = money;
	}

	public int getMoney_count() {
		return money_count;
	}

	public void setMoney_count(int money_count) {
		this.money_count = money_count;
	}

	public String getProfession_name() {
		return profession_name;
	}

	public void setProfession_name(String profession_name) {
		this.profession_name = profession_name;
	}

	/**
	 * Reads profession_name, the same field as getProfession_name.
	 */
	public String getProfession() {
		return profession_name;
	}

	/**
	 * Writes the same field as setProfession_name, so whichever of the two runs last wins.
	 */
	public void setProfession(String profession) {
		this.profession_name = profession;
	}

	public byte getSex() {
		return sex;
	}

	public void setSex(byte sex) {
		this.sex = sex;
	}

	public String getNative_place() {
		return native_place;
	}

	public void setNative_place(String native_place) {
		this.native_place = native_place;
	}

	/**
	 * May return null, since nothing creates this list on demand.
	 */
	public List<UndergoModel> getUndergo() {
		return undergo;
	}

	public void setUndergo(List<UndergoModel> undergo) {
		this.undergo = undergo;
	}

	public List<String> getSeniority() {
		return seniority;
	}

	public void setSeniority(List<String> seniority) {
		this.seniority = seniority;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public long getCommercial_id() {
		return commercial_id;
	}

	public void setCommercial_id(long commercial_id) {
		this.commercial_id = commercial_id;
	}

	public String getReal_name() {
		return real_name;
	}

	public void setReal_name(String real_name) {
		this.real_name = real_name;
	}

	/**
	 * Another field declared mid-class; null until setFeature is called.
	 */
	private String feature;

	public String getFeature() {
		return feature;
	}

	public void setFeature(String feature) {
		this.feature = feature;
	}

	public double getSalary() {
		return salary;
	}

	public void setSalary(double salary) {
		this.salary = salary;
	}

	public String getSelf_introduction() {
		return self_introduction;
	}

	public void setSelf_introduction(String self_introduction) {
		this.self_introduction = self_introduction;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public byte getAuthentication() {
		return authentication;
	}

	public void setAuthentication(byte authentication) {
		this.authentication = authentication;
	}

	public int getComment_count() {
		return comment_count;
	}

	public void setComment_count(int comment_count) {
		this.comment_count = comment_count;
	}

	public double getGood_comment() {
		return good_comment;
	}

	public void setGood_comment(double good_comment) {
		this.good_comment = good_comment;
	}

	/**
	 * Returns null until setComment_list has been called.
	 */
	public List<CommentModel> getComment_list() {
		return comment_list;
	}

	public void setComment_list(List<CommentModel> comment_list) {
		this.comment_list = comment_list;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getCommercial_nick_name() {
		return commercial_nick_name;
	}

	public void setCommercial_nick_name(String commercial_nick_name) {
		this.commercial_nick_name = commercial_nick_name;
	}

	public String getCommercial_real_name() {
		return commercial_real_name;
	}

	public void setCommercial_real_name(String commercial_real_name) {
		this.commercial_real_name = commercial_real_name;
	}

	/**
	 * Returns sex, the same value as getSex.
	 */
	public byte getCommercial_sex() {
		return sex;
	}

	/**
	 * Overwrites sex, the field setSex also writes.
	 */
	public void setCommercial_sex(byte commercial_sex) {
		this.sex = commercial_sex;
	}

	public String getCommercial_picture() {
		return commercial_picture;
	}

	public void setCommercial_picture(String commercial_picture) {
		this.commercial_picture = commercial_picture;
	}

	public int getCommercial_grade() {
		return commercial_grade;
	}

	public void setCommercial_grade(int commercial_grade) {
		this.commercial_grade = commercial_grade;
	}

	public String getCommercial_emchat_username() {
		return commercial_emchat_username;
	}

	public void setCommercial_emchat_username(String commercial_emchat_username) {
		this.commercial_emchat_username = commercial_emchat_username;
	}

	public long getCommercial_integral() {
		return commercial_integral;
	}

	public void setCommercial_integral(long commercial_integral) {
		this.commercial_integral = commercial_integral;
	}

	public String getCommercial_province() {
		return commercial_province;
	}

	public void setCommercial_province(String commercial_province) {
		this.commercial_province = commercial_province;
	}

	public String getCommercial_city() {
		return commercial_city;
	}

	public void setCommercial_city(String commercial_city) {
		this.commercial_city = commercial_city;
	}

	public String getCommercial_county() {
		return commercial_county;
	}

	public void setCommercial_county(String commercial_county) {
		this.commercial_county = commercial_county;
	}

	public String getCommercial_address() {
		return commercial_address;
	}

	public void setCommercial_address(String commercial_address) {
		this.commercial_address = commercial_address;
	}

	public String getCommercial_longitude() {
		return commercial_longitude;
	}

	public void setCommercial_longitude(String commercial_longitude) {
		this.commercial_longitude = commercial_longitude;
	}

	public String getCommercial_latitude() {
		return commercial_latitude;
	}

	public void setCommercial_latitude(String commercial_latitude) {
		this.commercial_latitude = commercial_latitude;
	}

	public byte getCommercial_status() {
		return commercial_status;
	}

	public void setCommercial_status(byte commercial_status) {
		this.commercial_status = commercial_status;
	}

	public long getClick_count() {
		return click_count;
	}

	public void setClick_count(long click_count) {
		this.click_count = click_count;
	}

	public byte getIs_deposit() {
		return is_deposit;
	}

	public void setIs_deposit(byte is_deposit) {
		this.is_deposit = is_deposit;
	}

	public byte getDay_refund() {
		return day_refund;
	}

	public void setDay_refund(byte day_refund) {
		this.day_refund = day_refund;
	}

	public byte getIs_join_order() {
		return is_join_order;
	}

	public void setIs_join_order(byte is_join_order) {
		this.is_join_order = is_join_order;
	}

	public byte getHour_refund() {
		return hour_refund;
	}

	public void setHour_refund(byte hour_refund) {
		this.hour_refund = hour_refund;
	}

	public long getProfession_type_id() {
		return profession_type_id;
	}

	public void setProfession_type_id(long profession_type_id) {
		this.profession_type_id = profession_type_id;
	}
}
