// Stand-in for the AMap search SDK's GeocodeSearch (server not reachable): reverse geocoding to the nearest listed place.
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceList;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** 地址取离查询点最近的地点 */
    public void getFromLocationAsyn(final RegeocodeQuery query) {
        final OnGeocodeSearchListener l = listener;
        // The query's radius and coordinate type go unused; the address comes from the local place
        // list, whereas the SDK asks the AMap service.
        PlaceList.post(() -> {
            LatLonPoint pt = query.getPoint();
            PlaceList.Place p = PlaceList.nearest(pt.getLatitude(), pt.getLongitude());
            RegeocodeAddress address = new RegeocodeAddress(p.formatAddress(), p.province, p.city, p.district, p.cityCode);
            if (l != null) l.onRegeocodeSearched(new RegeocodeResult(query, address), PlaceList.CODE_SUCCESS);
        });
    }
}
