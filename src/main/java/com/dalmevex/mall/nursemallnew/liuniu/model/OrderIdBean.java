package com.dalmevex.mall.nursemallnew.liuniu.model;

import com.dalmevex.mall.nursemallnew.model.BaseModel;

/**
 * 新建订单的 id。
 */
public class OrderIdBean extends BaseModel {
}
