/*
 * Collects the inputs for an order request (provider id, service length, counts, days, distance,
 * time, car, area and addresses) and turns them into a ParamsUtils parameter map. getParams treats
 * 0 as unset for each number and skips any string StringUtils.isNoEmpty rejects, adding only the
 * remaining fields. The setters just store values and check no ranges, so a negative number
 * differs from 0 and is put into the map.
 */
package com.dalmevex.mall.nursemallnew.model;

import com.dalmevex.mall.nursemallnew.business.ParamsUtils;
import com.dalmevex.mall.nursemallnew.utils.StringUtils;

public class OrderGetModel {

    private long commercial_id;
    /**
     * Held as a string, unlike the numeric counts, and sent only when isNoEmpty accepts it.
     */
    private String service_long;
    private int student_count;
    private int maintain_count;
    private int work_days;
    private int kilometre;
    private int work_count;
    /**
     * Time kept as text; no format is checked here.
     */
    private String subscribe_time;
    /**
     * 0 means no car, which leaves car_id out of the map.
     */
    private long car_id;
    private int square;
    private String departure_address;
    private String destination;

    /**
     * Reads every field through its getter, so a getter that returns something else changes what
     * is put into the map. Example: commercial_id 12, service_long "2" and work_days 3, with
     * everything else left at its default, gives exactly three entries: commercial_id 12,
     * service_long "2" and work_days 3.
     */
    public ParamsUtils getParams() {
        ParamsUtils map = new ParamsUtils();
        // 0 is the skip value, so a genuine value of 0 can never be sent for any numeric field.
        if (getCommercial_id() != 0) {
            // Numbers go in as long or int values; they are not turned into strings here.
            map.put("commercial_id", getCommercial_id());
        }
        // String fields are added only when StringUtils.isNoEmpty accepts them.
        if (StringUtils.isNoEmpty(getService_long())) {
            map.put("service_long", getService_long());
        }
        if (getStudent_count() != 0) {
            map.put("student_count", getStudent_count());
        }
        if (getMaintain_count() != 0) {
            map.put("maintain_count", getMaintain_count());
        }
        if (getWork_days() != 0) {
            map.put("work_days", getWork_days());
        }
        if (getKilometre() != 0) {
            map.put("kilometre", getKilometre());
        }
        if (getWork_count() != 0) {
            map.put("work_count", getWork_count());
        }
        if (StringUtils.isNoEmpty(getSubscribe_time())) {
            map.put("subscribe_time", getSubscribe_time());
        }
        if (getCar_id() != 0) {
            map.put("car_id", getCar_id());
        }
        if (getSquare() != 0) {
            map.put("square", getSquare());
        }
        if (StringUtils.isNoEmpty(getDeparture_address())) {
            map.put("departure_address", getDeparture_address());
        }
        if (StringUtils.isNoEmpty(getDestination())) {
            map.put("destination", getDestination());
        }
        return map;
    }

    public long getCommercial_id() {
        return commercial_id;
    }

    public void setCommercial_id(long commercial_id) {
        this.commercial_id = commercial_id;
    }

    public String getService_long() {
        return service_long;
    }

    public void setService_long(String service_long) {
        this.service_long = service_long;
    }

    public int getStudent_count() {
        return student_count;
    }

    public void setStudent_count(int student_count) {
        this.student_count = student_count;
    }

    public int getMaintain_count() {
        return maintain_count;
    }

    public void setMaintain_count(int maintain_count) {
        this.maintain_count = maintain_count;
    }

    public int getWork_days() {
        return work_days;
    }

    public void setWork_days(int work_days) {
        this.work_days = work_days;
    }

    public int getKilometre() {
        return kilometre;
    }

    public void setKilometre(int kilometre) {
        this.kilometre = kilometre;
    }

    public int getWork_count() {
        return work_count;
    }

    public void setWork_count(int work_count) {
        this.work_count = work_count;
    }

    public String getSubscribe_time() {
        return subscribe_time;
    }

    public void setSubscribe_time(String subscribe_time) {
        this.subscribe_time = subscribe_time;
    }

    public long getCar_id() {
        return car_id;
    }

    public void setCar_id(long car_id) {
        this.car_id = car_id;
    }

    public int getSquare() {
        return square;
    }

    public void setSquare(int square) {
        this.square = square;
    }

    public String getDeparture_address() {
        return departure_address;
    }

    public void setDeparture_address(String departure_address) {
        this.departure_address = departure_address;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }
}
