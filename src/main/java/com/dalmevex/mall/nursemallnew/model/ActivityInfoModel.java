package com.dalmevex.mall.nursemallnew.model;

/**
 * 活动详情。
 */
public class ActivityInfoModel {
}
