/*
 * Holds a unit string, reachable through its getter and setter or directly from this package,
 * since the field has no access modifier.
 */
package com.dalmevex.mall.nursemallnew.model;

public class UnitModel {
    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * 服务费单位
     */
    String unit;
}
