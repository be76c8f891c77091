// Stand-in for the AMap location SDK's listener (the device is a setting here).
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
