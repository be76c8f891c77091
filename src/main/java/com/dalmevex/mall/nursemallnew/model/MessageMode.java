package com.dalmevex.mall.nursemallnew.model;

/**
 * 消息。
 */
public class MessageMode {
}
