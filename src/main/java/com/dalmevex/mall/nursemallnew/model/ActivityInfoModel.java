package com.dalmevex.mall.nursemallnew.model;

/**
 * 活动详情；现有代码不读取任何字段。
 */
public class ActivityInfoModel {
}
