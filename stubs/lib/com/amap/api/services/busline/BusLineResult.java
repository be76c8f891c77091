// Stand-in for the AMap search SDK's BusLineResult (server not reachable): the place list holds no bus lines.
package com.amap.api.services.busline;

public final class BusLineResult {
    private final BusLineQuery query;

    BusLineResult(BusLineQuery query) {
        this.query = query;
    }

    public BusLineQuery getQuery() { return query; }
}
