/*
 * Request parameters for a map range query: a building id and a polygon of Baidu map LatLng
 * vertices, filled in through setters only.
 */
package com.kakao.customer.model;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * 地图范围查询参数
 */
public class AllCustomerAddressPost {
    private int buildingId;
    private List<LatLng> polygon;

    public void setBuildingId(int buildingId) {
        this.buildingId = buildingId;
    }

    public void setPolygon(List<LatLng> polygon) {
        this.polygon = polygon;
    }
}
