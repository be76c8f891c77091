/*
 * Holds three path strings for one image (original, small and medium), each null until set; no
 * method derives one path from another.
 */
package com.dalmevex.mall.nursemallnew.model;

public class HeardImageModel extends BaseModel {
	private String original_path;
	private String small_path;
	private String medium_path;
	public String getOriginal_path() {
		return original_path;
	}
	public void setOriginal_path(String original_path) {
		this.original_path = original_path;
	}
	public String getSmall_path() {
		return small_path;
	}
	public void setSmall_path(String small_path) {
		this.small_path = small_path;
	}
	public String getMedium_path() {
		return medium_path;
	}
	public void setMedium_path(String medium_path) {
		this.medium_path = medium_path;
	}
	

}
