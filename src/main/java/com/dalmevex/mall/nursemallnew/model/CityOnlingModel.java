/*
 * Region record holding a name and an int parent id, with no accessors.
 */
package com.dalmevex.mall.nursemallnew.model;

public class CityOnlingModel extends BaseModel{
    private String region_name;
    private int parent_id;
}
