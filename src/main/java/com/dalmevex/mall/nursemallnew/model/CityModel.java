/*
 * Region entry with a name and an isShow flag that starts false and changes only through setShow.
 */
package com.dalmevex.mall.nursemallnew.model;

public class CityModel extends BaseModel {
    private String region_name;
    private boolean isShow = false;

    public String getRegion_name() {
        return region_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }
}
