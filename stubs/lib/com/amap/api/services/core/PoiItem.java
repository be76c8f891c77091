// Stand-in for the AMap search SDK's PoiItem (server not reachable): one place of a POI search.
package com.amap.api.services.core;

public class PoiItem {
    /**
     * No getter returns this id here, unlike AMap's PoiItem, which has getPoiId.
     */
    private String poiId;
    private LatLonPoint latLonPoint;
    private String title;
    private String snippet;
    private String typeDes = "";
    private String provinceName;
    private String cityName;
    private String adName;
    private int distance = -1;

    public PoiItem(String id, LatLonPoint point, String title, String snippet) {
        this.poiId = id;
        this.latLonPoint = point;
        this.title = title;
        this.snippet = snippet;
    }

    /** 由地点生成 PoiItem；distance 为到检索中心的米数，无中心时 -1 */
    public static PoiItem fromPlace(PlaceList.Place p, int distance) {
        PoiItem item = new PoiItem(p.id, p.point(), p.name, p.address);
        item.typeDes = p.type;
        item.provinceName = p.province;
        item.cityName = p.city;
        item.adName = p.district;
        item.distance = distance;
        return item;
    }

    public LatLonPoint getLatLonPoint() { return latLonPoint; }
    public String getTitle() { return title; }
    public String getSnippet() { return snippet; }
    public String getTypeDes() { return typeDes; }
    public int getDistance() { return distance; }
    public String getProvinceName() { return provinceName; }
    public void setProvinceName(String provinceName) { this.provinceName = provinceName; }
    public String getCityName() { return cityName; }
    public void setCityName(String cityName) { this.cityName = cityName; }
    public String getAdName() { return adName; }
    public void setAdName(String adName) { this.adName = adName; }

    @Override
    public String toString() {
        return title;
    }
}
