package com.dalmevex.mall.nursemallnew.model;

/**
 * 分类下的服务。
 */
public class NurseService {
}
