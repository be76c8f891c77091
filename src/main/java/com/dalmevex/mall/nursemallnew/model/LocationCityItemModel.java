package com.dalmevex.mall.nursemallnew.model;

/**
 * 城市列表项。
 */
public class LocationCityItemModel {
}
