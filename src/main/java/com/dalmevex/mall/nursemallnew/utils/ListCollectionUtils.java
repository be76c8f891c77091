/*
 * Sorts map POI search results by a rank taken from each item's type description, then by
 * distance. Building, house-number, landmark and business-residence entries come first, followed
 * by government, companies, sports and leisure, and lodging, with everything else last. A lazily
 * created shared instance holds the single comparator.
 */
package com.dalmevex.mall.nursemallnew.utils;

import com.amap.api.services.core.PoiItem;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ListCollectionUtils {

    private static ListCollectionUtils listCollectionUtils;

    private PoiItemComparator poiItemComparator = new PoiItemComparator();

    public static ListCollectionUtils getInstacnce() {
        if (listCollectionUtils == null) {
            listCollectionUtils = new ListCollectionUtils();
        }
        return listCollectionUtils;
    }

    public void comparator(List<PoiItem> poiItemList) {
        Collections.sort(poiItemList, poiItemComparator);
    }

    /**
     * Ranks are 1 for building number, house info, landmark or a business-residence prefix; 2 for
     * government; 3 for company; 4 for sports and leisure; 5 for lodging; and 8 for anything else.
     * The first test wins.
     */
    private int getCodeByString(PoiItem poiItem) {
        return poiItem.getTypeDes().contains("楼栋号")
                | (poiItem.getTypeDes().contains("门牌信息")
                | poiItem.getTypeDes().contains("标志性建筑物")
                | poiItem.getTypeDes().startsWith("商务住宅"))
                ? 1 : poiItem.getTypeDes().startsWith("政府机构及社会团体") ? 2
                : poiItem.getTypeDes().startsWith("公司企业") ? 3
                : poiItem.getTypeDes().startsWith("体育休闲服务") ?
                4
                : poiItem.getTypeDes().startsWith("住宿服务") ? 5 : 8;
    }

    class PoiItemComparator implements Comparator<PoiItem> {

        @Override
        public int compare(PoiItem poiItem, PoiItem t1) {
            // A lower rank sorts earlier. Equal ranks fall back to ascending distance; for
            // example, two lodging items at 300 and 120 are ordered 120 first.
            int result = getCodeByString(poiItem) - getCodeByString(t1);
            if (result == 0) {
                result = poiItem.getDistance() - t1.getDistance();
            }
            return result;
        }
    }


}
