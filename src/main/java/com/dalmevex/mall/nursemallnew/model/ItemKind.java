package com.dalmevex.mall.nursemallnew.model;

/**
 * 服务分类子项；现有代码不读取任何字段。
 */
public class ItemKind {
}
