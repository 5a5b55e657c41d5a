/*
 * Bundles three separate lists, for floors, rooms and units, that together make up a sales-control
 * table.
 */
package com.kakao.trade.bean.control;

import java.io.Serializable;
import java.util.List;

public class SellControlTableInfo implements Serializable {

    /**
     * 起售表数据项
     * **/

    private List<FloorItemInfo> floorList;

    /**
     * Each RoomItemInfo carries its own floorId and unitId, but these lists are not cross-checked
     * against one another. Each getter returns the stored reference, which is null if it was never
     * set.
     */
    private List<RoomItemInfo> roomList;

    private List<UnitItemInfo> unitList;


    public List<FloorItemInfo> getFloorList() {
        return floorList;
    }

    public void setFloorList(List<FloorItemInfo> floorList) {
        this.floorList = floorList;
    }

    public List<RoomItemInfo> getRoomList() {
        return roomList;
    }

    public void setRoomList(List<RoomItemInfo> roomList) {
        this.roomList = roomList;
    }

    public List<UnitItemInfo> getUnitList() {
        return unitList;
    }

    public void setUnitList(List<UnitItemInfo> unitList) {
        this.unitList = unitList;
    }
}
