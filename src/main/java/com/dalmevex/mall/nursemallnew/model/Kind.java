/*
 * Describes a category with name, keywords, icon, unit, parent id, child categories and item list,
 * and can build a fixed local category list from app resources. The accessors only store and
 * return values, except that the search key reads as an empty string instead of null.
 * getLocalKindList pairs each name resource with the image resource at the same index, so the two
 * arrays must be kept in the same order.
 */
package com.dalmevex.mall.nursemallnew.model;

import com.dalmevex.mall.nursemallnew.NurseApp;
import com.dalmevex.mall.nursemallnew.R;

import java.util.ArrayList;
import java.util.List;

public class Kind extends BaseModel {

	private static final int KINDPAGEMAXNUMBER = 3;


	private String keywords;

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	private String icon;

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	private String type_name;

	public String getType_name() {
		return type_name;
	}

	public void setType_name(String type_name) {
		this.type_name = type_name;
	}

	/**
	 * 0 when never set.
	 */
	private long parent_id;

	public long getParent_id() {
		return parent_id;
	}

	public void setParent_id(long parent_id) {
		this.parent_id = parent_id;
	}

	private String unit;

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	/**
	 * Child kinds of the same type, so categories can form a tree; null until set.
	 */
	private List<Kind> child;

	public List<Kind> getChild() {
		return child;
	}

	public void setChild(List<Kind> child) {
		this.child = child;
	}

	private List<ItemKind> itemList;

	public List<ItemKind> getItemList() {

		return itemList;
	}

	public void setItemList(List<ItemKind> itemList) {
		this.itemList = itemList;
	}

	private String seachKey;

	/**
	 * Never returns null: a missing key is replaced by an empty string and stored, so later calls
	 * return that same string.
	 */
	public String getSeachKey() {

		if (seachKey == null) {
			seachKey = "";
		}
		return seachKey;
	}

	public void setSeachKey(String seachKey) {
		this.seachKey = seachKey;
	}
	/**
	 * Holds a drawable resource id; 0 means no image was assigned.
	 */
	private int imageId;

	public int getImageId() {
		return imageId;
	}

	public void setImageId(int imageId) {
		this.imageId = imageId;
	}

	/**
	 * Builds 24 new Kind objects on each call, one per name resource and in array order; each
	 * takes its type_name from the string resource and its imageId from the image at the same
	 * index. For example, index 0 gives a Kind named by local_kind_name_1 with image
	 * loacl_kind_image_1.
	 */
	public static List<Kind> getLocalKindList(){
		int[] intNameList = {R.string.local_kind_name_1, R.string.local_kind_name_2, R.string.local_kind_name_3, R.string.local_kind_name_4,
				R.string.local_kind_name_5, R.string.local_kind_name_6, R.string.local_kind_name_7, R.string.local_kind_name_8,
				R.string.local_kind_name_9, R.string.local_kind_name_10, R.string.local_kind_name_11, R.string.local_kind_name_12,
				R.string.local_kind_name_13, R.string.local_kind_name_14, R.string.local_kind_name_15, R.string.local_kind_name_16,
				R.string.local_kind_name_17, R.string.local_kind_name_18, R.string.local_kind_name_19, R.string.local_kind_name_20,
				R.string.local_kind_name_21, R.string.local_kind_name_22, R.string.local_kind_name_23, R.string.local_kind_name_24};

		int[] intImageList = {R.mipmap.loacl_kind_image_1, R.mipmap.loacl_kind_image_2, R.mipmap.loacl_kind_image_3, R.mipmap.loacl_kind_image_4,
				R.mipmap.loacl_kind_image_5, R.mipmap.loacl_kind_image_6, R.mipmap.loacl_kind_image_7, R.mipmap.loacl_kind_image_8,
				R.mipmap.loacl_kind_image_9, R.mipmap.loacl_kind_image_10, R.mipmap.loacl_kind_image_11, R.mipmap.loacl_kind_image_12,
				R.mipmap.loacl_kind_image_13, R.mipmap.loacl_kind_image_14, R.mipmap.loacl_kind_image_15, R.mipmap.loacl_kind_image_16,
				R.mipmap.loacl_kind_image_17, R.mipmap.loacl_kind_image_18, R.mipmap.loacl_kind_image_19, R.mipmap.loacl_kind_image_20,
				R.mipmap.loacl_kind_image_21, R.mipmap.loacl_kind_image_22, R.mipmap.loacl_kind_image_23, R.mipmap.loacl_kind_image_24};
		List<Kind> kindList = new ArrayList<>();
		Kind kind;
		for(int i = 0; i< intNameList.length; i ++){
			kind = new Kind();
			// Requires the application instance to exist, since every name is looked up through
			// it.
			kind.setType_name(NurseApp.getInstance().getString(intNameList[i]));
			// Guards against an image array shorter than the name array; a name with no matching
			// image keeps imageId 0.
			if(i < intImageList.length){
				kind.setImageId(intImageList[i]);
			}
			kindList.add(kind);
		}
		return kindList;
	}

}
