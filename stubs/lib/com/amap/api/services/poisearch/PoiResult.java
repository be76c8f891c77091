// Stand-in for the AMap search SDK's PoiResult (server not reachable).
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

/**
 * Only the bound and POIs are kept here; the SDK's result also gives the query and page count.
 */
public final class PoiResult {
    private final PoiSearch.SearchBound bound;
    private final ArrayList<PoiItem> pois;

    PoiResult(PoiSearch.SearchBound bound, ArrayList<PoiItem> pois) {
        this.bound = bound;
        this.pois = pois;
    }

    public PoiSearch.SearchBound getBound() { return bound; }
    public ArrayList<PoiItem> getPois() { return pois; }
}
