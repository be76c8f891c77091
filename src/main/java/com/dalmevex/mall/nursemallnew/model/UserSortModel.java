/*
 * Plain public-field holder that pairs a country name and country number with a sort letter and a
 * sort key.
 */
package com.dalmevex.mall.nursemallnew.model;

public class UserSortModel {
    /**
     * 国家名称
     */
    public  String name;
    public  String simpleCountryNumber;
    /**
     * 中国，86
     */
    public String countryNumber;
    public   String sortLetters;
    public   String sortKey;
}
