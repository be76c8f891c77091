// Stand-in for the AMap location SDK's AMapLocation (the device is a setting here): a fix or a failure.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private int errorCode;
    private String errorInfo = "success";
    private String city = "", cityCode = "", address = "", description = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    /**
     * Package-only setter for code and text together; AMap's own class has public setErrorCode and
     * setErrorInfo.
     */
    void setError(int code, String info) {
        errorCode = code;
        errorInfo = info;
    }

    void setPlace(String city, String cityCode, String address, String description) {
        this.city = city;
        this.cityCode = cityCode;
        this.address = address;
        this.description = description;
    }

    public int getErrorCode() { return errorCode; }
    public String getErrorInfo() { return errorInfo; }
    public String getCity() { return city; }
    public String getCityCode() { return cityCode; }
    public String getAddress() { return address; }
    public String getDescription() { return description; }
}
