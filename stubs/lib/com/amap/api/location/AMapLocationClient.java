// Stand-in for the AMap location SDK's client (the device): a fix comes from the system property nurse.location=lat,lon, else it fails (code 13).
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlaceList;

public class AMapLocationClient {
    /** 没有定位时设备搜索一段时间后才报失败 */
    private static final long FAIL_DELAY_MS = 2000;
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Stored but never read: each start reports one result, unlike AMap's client, which keeps
     * reporting unless set to locate once.
     */
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private Runnable pending;

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /** 每次启动在主线程回调一次定位结果 */
    public void startLocation() {
        stopLocation();
        final AMapLocation loc = locate();
        pending = () -> {
            pending = null;
            if (listener != null) listener.onLocationChanged(loc);
        };
        if (loc.getErrorCode() == 0) main.post(pending);
        else main.postDelayed(pending, FAIL_DELAY_MS);
    }

    public void stopLocation() {
        if (pending != null) main.removeCallbacks(pending);
        pending = null;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private static AMapLocation locate() {
        AMapLocation loc = new AMapLocation("lbs");
        String setting = System.getProperty("nurse.location", "").trim();
        String[] parts = setting.split(",");
        try {
            if (parts.length != 2) throw new NumberFormatException(setting);
            double lat = Double.parseDouble(parts[0].trim()), lon = Double.parseDouble(parts[1].trim());
            loc.setLatitude(lat);
            loc.setLongitude(lon);
            loc.setAccuracy(30);
            loc.setTime(System.currentTimeMillis());
            PlaceList.Place p = PlaceList.nearest(lat, lon);
            loc.setPlace(p.city, p.cityCode, p.formatAddress(), "在" + p.name + "附近");
        } catch (NumberFormatException e) {
            loc.setError(13, "定位失败，没有可用的GPS、WIFI和基站信息");
        }
        return loc;
    }
}
