// Stand-in for the AMap search SDK's BusLineSearch (server not reachable): the local place list has no bus lines, so every search finds none.
package com.amap.api.services.busline;

import android.content.Context;

import com.amap.api.services.core.PlaceList;

public class BusLineSearch {

    public interface OnBusLineSearchListener {
        void onBusLineSearched(BusLineResult result, int rCode);
    }

    private final BusLineQuery query;
    private OnBusLineSearchListener listener;

    public BusLineSearch(Context context, BusLineQuery query) {
        this.query = query;
    }

    public void setOnBusLineSearchListener(OnBusLineSearchListener listener) {
        this.listener = listener;
    }

    public void searchBusLineAsyn() {
        final OnBusLineSearchListener l = listener;
        PlaceList.post(() -> {
            if (l != null) l.onBusLineSearched(new BusLineResult(query), PlaceList.CODE_SUCCESS);
        });
    }
}
