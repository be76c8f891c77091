// Stand-in for the AMap search SDK's PoiSearch (server not reachable): POI search over the local place list.
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceList;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Comparator;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String query, category, city;
        private int pageSize = 20, pageNum = 1;

        /** 关键字、类别（多个用 | 分隔）、城市名或城市编码 */
        public Query(String query, String category, String city) {
            this.query = query;
            this.category = category;
            this.city = city;
        }

        public void setPageSize(int size) { pageSize = size; }
        public void setPageNum(int num) { pageNum = num; }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radiusInMeters;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
        }

        public LatLonPoint getCenter() { return center; }
    }

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) { this.bound = bound; }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) { this.listener = listener; }

    /** 有范围时：范围内的地点按距离排序；无范围时：该城市内的地点。再按关键字和类别过滤、分页 */
    public void searchPOIAsyn() {
        final OnPoiSearchListener l = listener;
        final Query q = query;
        final SearchBound b = bound;
        // Places come from the local place list rather than the AMap service, and the only code
        // passed is the success code. With a bound, places farther than the radius are dropped and
        // the rest are sorted by distance. Without a bound, only places in the query city are
        // kept.
        PlaceList.post(() -> {
            String kw = q.query == null ? "" : q.query.trim();
            String[] types = q.category == null || q.category.trim().isEmpty() ? new String[0] : q.category.split("\\|");
            ArrayList<PoiItem> all = new ArrayList<>();
            for (PlaceList.Place p : PlaceList.all()) {
                int d = -1;
                if (b != null) {
                    d = (int) Math.round(PlaceList.distance(b.center.getLatitude(), b.center.getLongitude(), p.lat, p.lon));
                    if (d > b.radiusInMeters) continue;
                } else if (!p.inCity(q.city)) continue;
                if (!kw.isEmpty() && !p.name.contains(kw) && !p.address.contains(kw)) continue;
                boolean typeOk = types.length == 0;
                for (String t : types) typeOk |= !t.isEmpty() && p.type.startsWith(t.trim());
                if (typeOk) all.add(PoiItem.fromPlace(p, d));
            }
            if (b != null) all.sort(Comparator.comparingInt(PoiItem::getDistance));
            int from = Math.max(0, (q.pageNum - 1) * q.pageSize), to = Math.min(all.size(), from + q.pageSize);
            ArrayList<PoiItem> page = from < to ? new ArrayList<>(all.subList(from, to)) : new ArrayList<>();
            if (l != null) l.onPoiSearched(new PoiResult(b, page), PlaceList.CODE_SUCCESS);
        });
    }
}
