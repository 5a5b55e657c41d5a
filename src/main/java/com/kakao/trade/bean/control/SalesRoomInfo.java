/*
 * Carries pricing and area data for one room offered for sale, together with a house-type name and
 * structure and a property name. Each field has a plain getter and setter with no computation, so
 * totals are stored exactly as set and are not derived from the unit prices and areas.
 */
package com.kakao.trade.bean.control;

import java.io.Serializable;

public class SalesRoomInfo implements Serializable {


    /**
     * coveredArea : 0
     * floorPrice : 0
     * houseTypeName : string
     * houseTypeStructure : 中式,西式,日式,欧式,美式,乡村,其他,美中日韩
     * innerArea : 0
     * propertyName : string
     * tablePrice : 0
     * totalFloorPrice : 0
     * totalTablePrice : 0
     */

    private double coveredArea;
    private double floorPrice;
    private String houseTypeName;
    /**
     * houseTypeStructure is one String. The sample in the comment above is comma-separated, but
     * nothing here splits it into parts.
     */
    private String houseTypeStructure;
    /**
     * innerArea and coveredArea are separate doubles, with no check relating one to the other.
     */
    private double innerArea;
    private String propertyName;
    private double tablePrice;
    private double totalFloorPrice;
    private double totalTablePrice;

    /**
     * The property is coveredArea here but coverdArea in RoomItemInfo, so copying between the two
     * needs an explicit mapping.
     */
    public double getCoveredArea() {
        return coveredArea;
    }

    public void setCoveredArea(double coveredArea) {
        this.coveredArea = coveredArea;
    }

    public double getFloorPrice() {
        return floorPrice;
    }

    public void setFloorPrice(double floorPrice) {
        this.floorPrice = floorPrice;
    }

    public String getHouseTypeName() {
        return houseTypeName;
    }

    public void setHouseTypeName(String houseTypeName) {
        this.houseTypeName = houseTypeName;
    }

    public String getHouseTypeStructure() {
        return houseTypeStructure;
    }

    public void setHouseTypeStructure(String houseTypeStructure) {
        this.houseTypeStructure = houseTypeStructure;
    }

    public double getInnerArea() {
        return innerArea;
    }

    public void setInnerArea(double innerArea) {
        this.innerArea = innerArea;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public double getTablePrice() {
        return tablePrice;
    }

    public void setTablePrice(double tablePrice) {
        this.tablePrice = tablePrice;
    }

    public double getTotalFloorPrice() {
        return totalFloorPrice;
    }

    public void setTotalFloorPrice(double totalFloorPrice) {
        this.totalFloorPrice = totalFloorPrice;
    }

    public double getTotalTablePrice() {
        return totalTablePrice;
    }

    public void setTotalTablePrice(double totalTablePrice) {
        this.totalTablePrice = totalTablePrice;
    }
}
