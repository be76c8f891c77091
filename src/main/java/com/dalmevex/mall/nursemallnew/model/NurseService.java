package com.dalmevex.mall.nursemallnew.model;

/**
 * 分类下的服务；现有代码不读取任何字段。
 */
public class NurseService {
}
