/*
 * A room row located in the project hierarchy by five read-only strings: area, phase, building,
 * unit and room alias.
 */
package com.kakao.trade.bean.control;

/**
 * 按销售状态列出的房间
 */
public class RoomListItemInfo {
    private String parentPartName; // 分区
    private String periodName; // 分期
    private String buildPartName; // 楼幢
    private String unitName; // 单元
    private String roomAlias; // 房号

    public String getParentPartName() {
        return parentPartName;
    }

    public String getPeriodName() {
        return periodName;
    }

    public String getBuildPartName() {
        return buildPartName;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getRoomAlias() {
        return roomAlias;
    }
}
