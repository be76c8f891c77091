/*
 * Adds one text field, grade_name, to the fields BaseModel provides.
 */
package com.dalmevex.mall.nursemallnew.model;

public class GradeComment extends BaseModel {
	private String grade_name;

}
