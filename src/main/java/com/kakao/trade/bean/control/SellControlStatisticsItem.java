/*
 * Holds one statistics row, made up of a sell status code, a room count, a total room count and a
 * percentage, each behind a plain getter and setter.
 */
package com.kakao.trade.bean.control;

public class SellControlStatisticsItem {
    /**
     * percentage : 0
     * sellStatus : 0
     * totalRoom : 0
     */

    private int salesRoomNum;

    public int getSalesRoomNum() {
        return salesRoomNum;
    }

    public void setSalesRoomNum(int salesRoomNum) {
        this.salesRoomNum = salesRoomNum;
    }

    public int getTotalRoom() {
        return totalRoom;
    }

    public void setTotalRoom(int totalRoom) {
        this.totalRoom = totalRoom;
    }

    /**
     * percentage is stored as set. Nothing here computes it from salesRoomNum and totalRoom, so a
     * zero totalRoom causes no division here.
     */
    private double percentage;
    private int sellStatus;
    private int totalRoom;

    public double getPercentage() {
        return percentage;
    }

    public void setPercentage(double percentage) {
        this.percentage = percentage;
    }

    public int getSellStatus() {
        return sellStatus;
    }

    public void setSellStatus(int sellStatus) {
        this.sellStatus = sellStatus;
    }

}
