/*
 * Three distinct int codes that tell locating, failed and successful states apart.
 */
package com.dalmevex.mall.nursemallnew.model;

/**
 * 定位状态
 */
public class LocateState {
    public static final int LOCATING = 111;
    public static final int FAILED = 666;
    public static final int SUCCESS = 888;
}
