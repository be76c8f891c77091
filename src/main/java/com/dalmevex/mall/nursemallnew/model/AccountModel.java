package com.dalmevex.mall.nursemallnew.model;

/**
 * 账户记录。
 */
public class AccountModel {
}
