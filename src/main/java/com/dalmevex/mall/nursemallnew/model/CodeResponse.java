package com.dalmevex.mall.nursemallnew.model;

/**
 * 验证码返回。
 */
public class CodeResponse {
}
