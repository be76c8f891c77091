package com.dalmevex.mall.nursemallnew.model;

/**
 * 账户记录；现有代码不读取任何字段。
 */
public class AccountModel {
}
