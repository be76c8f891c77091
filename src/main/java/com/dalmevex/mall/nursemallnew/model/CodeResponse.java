package com.dalmevex.mall.nursemallnew.model;

/**
 * 验证码返回；现有代码不读取任何字段。
 */
public class CodeResponse {
}
