package com.dalmevex.mall.nursemallnew.model.resultModels;

/**
 * 购物车数据；现有代码不读取任何字段。
 */
public class CartBean {
}
