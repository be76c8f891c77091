// Stand-in for the AMap search SDK's BusLineQuery (server not reachable).
package com.amap.api.services.busline;

public class BusLineQuery {
    public enum SearchType { BY_LINE_ID, BY_LINE_NAME }

    private final String query;
    private final SearchType type;
    private final String city;
    /**
     * Paging values are stored only; nothing here reads them, unlike AMap's query.
     */
    private int pageSize = 10, pageNumber;

    public BusLineQuery(String query, SearchType type, String city) {
        this.query = query;
        this.type = type;
        this.city = city;
    }

    public void setPageSize(int pageSize) { this.pageSize = pageSize; }
    public void setPageNumber(int pageNumber) { this.pageNumber = pageNumber; }
}
