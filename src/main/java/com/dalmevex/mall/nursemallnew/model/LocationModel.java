/*
 * Holds a token and an employer's province, city, county and coordinates as strings, and turns
 * them into a ParamsUtils map of request parameters. getLocaitonMap adds only the fields that
 * StringUtils.isNoEmpty accepts, so unset or empty values are left out of the map instead of being
 * sent blank.
 */
package com.dalmevex.mall.nursemallnew.model;

import com.dalmevex.mall.nursemallnew.business.ParamsUtils;
import com.dalmevex.mall.nursemallnew.utils.StringUtils;

public class LocationModel {
    private String token;
    private String employer_province;
    private String employer_city;
    private String employer_county;
    /**
     * Coordinates stay strings and are passed into the map unchanged.
     */
    private String employer_longitude;
    private String employer_latitude;

    /**
     * Builds a new map on each call, using the field names as keys. Example: with token "t" and
     * employer_city "c" set and every other field null, the map holds only the token and
     * employer_city entries.
     */
    public ParamsUtils getLocaitonMap(){
        ParamsUtils map=new ParamsUtils();
        // Each field goes through the same emptiness check; a new field needs its own block here,
        // or it is never put into the map.
        if (StringUtils.isNoEmpty(token)){
            map.put("token",token);
        }
        if (StringUtils.isNoEmpty(employer_province)){
            map.put("employer_province",employer_province);
        }
        if (StringUtils.isNoEmpty(employer_city)){
            map.put("employer_city",employer_city);
        }
        if (StringUtils.isNoEmpty(employer_county)){
            map.put("employer_county",employer_county);
        }
        if (StringUtils.isNoEmpty(employer_longitude)){
            map.put("employer_longitude",employer_longitude);
        }
        if (StringUtils.isNoEmpty(employer_latitude)){
            map.put("employer_latitude",employer_latitude);
        }
        return map;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getEmployer_province() {
        return employer_province;
    }

    public void setEmployer_province(String employer_province) {
        this.employer_province = employer_province;
    }

    public String getEmployer_city() {
        return employer_city;
    }

    public void setEmployer_city(String employer_city) {
        this.employer_city = employer_city;
    }

    public String getEmployer_county() {
        return employer_county;
    }

    public void setEmployer_county(String employer_county) {
        this.employer_county = employer_county;
    }

    public String getEmployer_longitude() {
        return employer_longitude;
    }

    public void setEmployer_longitude(String employer_longitude) {
        this.employer_longitude = employer_longitude;
    }

    public String getEmployer_latitude() {
        return employer_latitude;
    }

    public void setEmployer_latitude(String employer_latitude) {
        this.employer_latitude = employer_latitude;
    }
}
