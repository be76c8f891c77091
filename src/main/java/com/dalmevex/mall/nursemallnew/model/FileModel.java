package com.dalmevex.mall.nursemallnew.model;

/**
 * 上传文件返回；现有代码不读取任何字段。
 */
public class FileModel {
}
