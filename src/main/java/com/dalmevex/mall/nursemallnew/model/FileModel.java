package com.dalmevex.mall.nursemallnew.model;

/**
 * 上传文件返回。
 */
public class FileModel {
}
