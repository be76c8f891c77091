package com.dalmevex.mall.nursemallnew.model;

/**
 * 城市列表项；现有代码不读取任何字段。
 */
public class LocationCityItemModel {
}
