/*
 * Carries one room of a sales-control table: ids linking it to a floor, unit, house type and
 * property, its areas and sizes, unit and total prices, and several int status codes. Every member
 * is a plain field with a getter and setter. No method computes, validates or converts anything,
 * so each value is exactly what the last setter call stored. An unset field keeps Java's default
 * of 0, 0.0 or null. The class implements Serializable, so its field names and types are part of
 * its Java serialized form.
 */
package com.kakao.trade.bean.control;

import java.io.Serializable;

public class RoomItemInfo implements Serializable {

    /**
     * 房号数据项
     */

    private long floorId;

    /**
     * Unit prices and total prices are independent fields. Nothing here multiplies floorPrice by
     * an area to fill totalFloorPrice, so a caller that changes one must set the other itself.
     */
    private double floorPrice;

    /**
     * floorSort is an int while roomsSort below is a double, so roomsSort can hold fractional
     * ordering values that floorSort cannot.
     */
    private int floorSort;

    private String houseTypeStructure;

    public String getHouseTypeStructure() {
        return houseTypeStructure;
    }

    public void setHouseTypeStructure(String houseTypeStructure) {
        this.houseTypeStructure = houseTypeStructure;
    }

    /**
     * This getter and setter give the property the name coverdArea, which differs from coveredArea
     * in SalesRoomInfo, so code copying values between the two classes has to map it explicitly.
     */
    public double getCoverdArea() {
        return coverdArea;
    }

    public void setCoverdArea(double coverdArea) {
        this.coverdArea = coverdArea;
    }

    private double coverdArea;

    public long getFloorId() {
        return floorId;
    }

    public void setFloorId(long floorId) {
        this.floorId = floorId;
    }

    public double getFloorPrice() {
        return floorPrice;
    }

    public void setFloorPrice(double floorPrice) {
        this.floorPrice = floorPrice;
    }

    public int getFloorSort() {
        return floorSort;
    }

    public void setFloorSort(int floorSort) {
        this.floorSort = floorSort;
    }

    private double xSize;

    /**
     * The accessor pair getxSize/setxSize keeps a lower-case x after get/set. Renaming it to
     * getXSize changes the property name that bean-style introspection derives.
     */
    public double getxSize() {
        return xSize;
    }

    public void setxSize(double xSize) {
        this.xSize = xSize;
    }

    public double getySize() {
        return ySize;
    }

    public void setySize(double ySize) {
        this.ySize = ySize;
    }

    private double ySize;

    public long getHouseTypeId() {
        return houseTypeId;
    }

    public void setHouseTypeId(long houseTypeId) {
        this.houseTypeId = houseTypeId;
    }

    public String getHouseTypeName() {
        return houseTypeName;
    }

    public void setHouseTypeName(String houseTypeName) {
        this.houseTypeName = houseTypeName;
    }

    public double getInnerArea() {
        return innerArea;
    }

    public void setInnerArea(double innerArea) {
        this.innerArea = innerArea;
    }

    /**
     * isExist and isOpen are ints rather than booleans, so any value can be stored, not only 0 or
     * 1, and it is returned unchanged.
     */
    public int getIsExist() {
        return isExist;
    }

    public void setIsExist(int isExist) {
        this.isExist = isExist;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public int getOperationType() {
        return operationType;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    /**
     * parentRomeIds holds ids in a single String; nothing in this class splits or parses it.
     */
    public String getParentRomeIds() {
        return parentRomeIds;
    }

    public void setParentRomeIds(String parentRomeIds) {
        this.parentRomeIds = parentRomeIds;
    }

    public long getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(long propertyId) {
        this.propertyId = propertyId;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public String getRoomAlias() {
        return roomAlias;
    }

    public void setRoomAlias(String roomAlias) {
        this.roomAlias = roomAlias;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public double getRoomsSort() {
        return roomsSort;
    }

    public void setRoomsSort(double roomsSort) {
        this.roomsSort = roomsSort;
    }

    public int getRoomStatus() {
        return roomStatus;
    }

    public void setRoomStatus(int roomStatus) {
        this.roomStatus = roomStatus;
    }

    public int getSellStatus() {
        return sellStatus;
    }

    public void setSellStatus(int sellStatus) {
        this.sellStatus = sellStatus;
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

    public long getUnitId() {
        return unitId;
    }

    public void setUnitId(long unitId) {
        this.unitId = unitId;
    }

    private long houseTypeId;

    private String houseTypeName;

    private double innerArea;

    private int isExist;

    private int isOpen;

    private int operationType;

    private String parentRomeIds;

    private long propertyId;

    private String propertyName;

    private String roomAlias;

    private long roomId;

    private double roomsSort;

    private int roomStatus;

    private int sellStatus;

    private double tablePrice;

    private double totalFloorPrice;

    private double totalTablePrice;

    private long unitId;

    public String getRoomFullName() {
        return roomFullName;
    }

    public void setRoomFullName(String roomFullName) {
        this.roomFullName = roomFullName;
    }

    private String roomFullName;
}
