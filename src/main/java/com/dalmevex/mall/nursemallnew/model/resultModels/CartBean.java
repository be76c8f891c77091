package com.dalmevex.mall.nursemallnew.model.resultModels;

/**
 * 购物车数据。
 */
public class CartBean {
}
