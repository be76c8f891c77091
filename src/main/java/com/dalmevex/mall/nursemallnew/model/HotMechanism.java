/*
 * Adds no members to ImageBaseModel and only gives that model a type of its own.
 */
package com.dalmevex.mall.nursemallnew.model;

public class HotMechanism extends ImageBaseModel {
}
