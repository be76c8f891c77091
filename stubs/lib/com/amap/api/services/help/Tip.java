// Stand-in for the AMap search SDK's Tip (server not reachable): one input tip.
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;

public class Tip {
    private String poiID;
    private LatLonPoint point;
    private String name;
    private String district;
    private String address;

    /**
     * Only this package can build a tip, whereas the library's Tip has a public constructor and
     * setters.
     */
    Tip(String poiID, LatLonPoint point, String name, String district, String address) {
        this.poiID = poiID;
        this.point = point;
        this.name = name;
        this.district = district;
        this.address = address;
    }

    public String getPoiID() { return poiID; }
    public LatLonPoint getPoint() { return point; }
    public String getName() { return name; }
    public String getDistrict() { return district; }
    public String getAddress() { return address; }

    @Override
    public String toString() {
        return name;
    }
}
