// Stand-in for the AMap search SDK's RegeocodeAddress (server not reachable).
package com.amap.api.services.geocoder;

/**
 * Only five fields are held here; the SDK's class also gives POIs and roads.
 */
public class RegeocodeAddress {
    private final String formatAddress, province, city, district, cityCode;

    RegeocodeAddress(String formatAddress, String province, String city, String district, String cityCode) {
        this.formatAddress = formatAddress;
        this.province = province;
        this.city = city;
        this.district = district;
        this.cityCode = cityCode;
    }

    public String getFormatAddress() { return formatAddress; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getDistrict() { return district; }
    public String getCityCode() { return cityCode; }
}
