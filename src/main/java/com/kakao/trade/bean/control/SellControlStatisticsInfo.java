/*
 * Wraps a list of SellControlStatisticsItem entries; the getter returns the same list reference
 * the setter stored, or null if none was set.
 */
package com.kakao.trade.bean.control;

import java.io.Serializable;
import java.util.List;

public class SellControlStatisticsInfo implements Serializable {

    private List<SellControlStatisticsItem> outputGetSalesRoomCountList;

    public List<SellControlStatisticsItem> getOutputGetSalesRoomCountList() {
        return outputGetSalesRoomCountList;
    }

    public void setOutputGetSalesRoomCountList(List<SellControlStatisticsItem> outputGetSalesRoomCountList) {
        this.outputGetSalesRoomCountList = outputGetSalesRoomCountList;
    }
}
