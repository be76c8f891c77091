/*
 * Lazily created singleton that asks the system LocationManager for the last known fix of each
 * enabled provider and returns the newest. It requests no fresh updates.
 */
package com.dalmevex.mall.nursemallnew.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * 系统定位：取最近一次的位置
 */
public class LocationLocal {
    private static LocationLocal instance;
    private final LocationManager locationManager;

    private LocationLocal(Context context) {
        // Uses the application context, so the singleton keeps no caller's Activity; Context
        // arguments passed after the first call are ignored.
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized LocationLocal getInstance(Context context) {
        if (instance == null) {
            instance = new LocationLocal(context);
        }
        return instance;
    }

    /**
     * 各定位源中最新的一次位置，没有权限或没有位置时返回null
     */
    @SuppressLint("MissingPermission")
    public Location showLocation() {
        Location best = null;
        if (locationManager == null) {
            return null;
        }
        // getProviders(true) lists only enabled providers. A provider that throws
        // SecurityException is skipped rather than ending the search.
        for (String provider : locationManager.getProviders(true)) {
            Location location;
            try {
                location = locationManager.getLastKnownLocation(provider);
            } catch (SecurityException e) {
                continue;
            }
            // The newest fix time wins, e.g. a fix with time 5000 replaces one with 1000.
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }
}
