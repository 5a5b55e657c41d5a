/*
 * Customer count for one region at a given administrative level, with the region name and a
 * latitude/longitude point, exposed through getters.
 */
package com.kakao.customer.model;

/**
 * 区域客户数（level：2 省，3 市，4 区）
 */
public class CustomerCountRegion {
    private int level;
    private String districtName;
    private double lat;
    private double lon;
    private int count;

    public int getLevel() {
        return level;
    }

    public String getDistrictName() {
        return districtName;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public int getCount() {
        return count;
    }
}
