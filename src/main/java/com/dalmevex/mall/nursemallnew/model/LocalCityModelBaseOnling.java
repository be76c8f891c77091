/*
 * Pairs one CityModel with a list of LocationCityItemModel entries.
 */
package com.dalmevex.mall.nursemallnew.model;

import java.util.ArrayList;
import java.util.List;

public class LocalCityModelBaseOnling {
    private CityModel cityModel;
    private List<LocationCityItemModel> cityModelList;

    /**
     * Starts with an empty list, so getCityModelList is not null unless setCityModelList(null) is
     * called; cityModel stays null until it is set.
     */
    public LocalCityModelBaseOnling() {
        cityModelList = new ArrayList<LocationCityItemModel>();
    }

    public CityModel getCityModel() {
        return cityModel;
    }

    public void setCityModel(CityModel cityModel) {
        this.cityModel = cityModel;
    }

    public List<LocationCityItemModel> getCityModelList() {
        return cityModelList;
    }

    public void setCityModelList(List<LocationCityItemModel> cityModelList) {
        this.cityModelList = cityModelList;
    }
}
