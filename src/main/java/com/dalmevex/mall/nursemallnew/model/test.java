/*
 * An empty public class with no fields or methods.
 */
package com.dalmevex.mall.nursemallnew.model;

public  class test {
}
