/*
 * Holds an ad entry with keywords, display text and a search key, and builds a built-in ad list
 * from string resources. getLocalAdItems reads each string through the instance returned by
 * NurseApp.getInstance().
 */
package com.dalmevex.mall.nursemallnew.model;

import com.dalmevex.mall.nursemallnew.NurseApp;
import com.dalmevex.mall.nursemallnew.R;

import java.util.ArrayList;
import java.util.List;

public class AdItem extends BaseModel {
    private String keywords;
    private String text;
    private String searchKey;

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    /**
     * Replaces a null text with an empty string and stores it, so callers never receive null and
     * the field itself changes on the first read.
     */
    public String getText() {
        if (text == null) {
            text = "";
        }
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSearchKey() {
        if (searchKey == null) {
            searchKey = "";
        }
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    /**
     * Creates one item per resource id, in array order, and sets only its text; keywords and
     * search key stay unset. For example, the seven ids give seven items.
     */
    public static List<AdItem> getLocalAdItems() {
        List<AdItem> adItemList = new ArrayList<>();
        int[] adTextIds = new int[]{
                R.string.local_ad_text_1,
                R.string.local_ad_text_2,
                R.string.local_ad_text_3,
                R.string.local_ad_text_4,
                R.string.local_ad_text_5,
                R.string.local_ad_text_6,
                R.string.local_ad_text_7,
        };
        for (int id : adTextIds) {
            AdItem item = new AdItem();
            item.setText(NurseApp.getInstance().getString(id));
            adItemList.add(item);
        }
        return adItemList;
    }
}
