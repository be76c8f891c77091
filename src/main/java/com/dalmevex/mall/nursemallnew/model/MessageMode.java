package com.dalmevex.mall.nursemallnew.model;

/**
 * 消息；现有代码不读取任何字段。
 */
public class MessageMode {
}
