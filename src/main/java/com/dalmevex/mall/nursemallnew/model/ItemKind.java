package com.dalmevex.mall.nursemallnew.model;

/**
 * 服务分类子项。
 */
public class ItemKind {
}
