// Stand-in part of the AMap search SDK (server not reachable): the local place list (places.txt) that search and location read.
package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PlaceList {
    /** AMap 的成功码 */
    public static final int CODE_SUCCESS = 1000;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static List<Place> places;

    public static final class Place {
        public final String id, name, type, province, city, cityCode, district, address;
        public final double lat, lon;

        Place(String[] f) {
            id = f[0]; name = f[1]; type = f[2]; province = f[3]; city = f[4];
            cityCode = f[5]; district = f[6]; address = f[7];
            lat = Double.parseDouble(f[8]); lon = Double.parseDouble(f[9]);
        }

        public LatLonPoint point() {
            return new LatLonPoint(lat, lon);
        }

        public String formatAddress() {
            return (province.equals(city) ? "" : province) + city + district + address;
        }

        /** 城市名（带不带“市”均可）或城市编码；空表示不限 */
        public boolean inCity(String c) {
            if (c == null || c.trim().isEmpty()) return true;
            c = c.trim();
            return c.equals(cityCode) || city.equals(c) || city.equals(c + "市") || district.equals(c);
        }
    }

    public static synchronized List<Place> all() {
        if (places == null) {
            List<Place> list = new ArrayList<>();
            try (InputStream in = PlaceList.class.getResourceAsStream("/com/amap/api/services/places.txt");
                 BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                for (String line; (line = r.readLine()) != null; )
                    if (!line.isEmpty() && !line.startsWith("#")) list.add(new Place(line.split("\\|")));
            } catch (Exception e) {
                throw new IllegalStateException("places.txt unreadable", e);
            }
            places = Collections.unmodifiableList(list);
        }
        return places;
    }

    /** 两点间球面距离，米 */
    public static double distance(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lon2 - lon1) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    public static Place nearest(double lat, double lon) {
        Place best = null;
        double bestD = Double.MAX_VALUE;
        for (Place p : all()) {
            double d = distance(lat, lon, p.lat, p.lon);
            if (d < bestD) {
                bestD = d;
                best = p;
            }
        }
        return best;
    }

    /** 异步结果在主线程回调 */
    public static void post(Runnable r) {
        MAIN.post(r);
    }
}
