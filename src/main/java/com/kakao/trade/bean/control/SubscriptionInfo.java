/*
 * Carries one subscription record: the room it concerns, an audit status, a consultant, discount
 * and reduction values, an amount, remarks, a date string and a list of further buyers. All
 * members are plain fields with getters and setters. Nothing here applies the discount or
 * reduction to money, so each amount is stored exactly as set.
 */
package com.kakao.trade.bean.control;

import java.io.Serializable;
import java.util.List;

public class SubscriptionInfo implements Serializable {

    /**
     * 认筹信息
     * **/


    /**
     * address : string
     * auditStatus : 0
     * consultantName : string
     * discountRemark : string
     * discountType : 0
     * discountValue : 0
     * money : 0
     * otherBuyerList : [{"brokerId":0,"brokerName":"string","buyerId":0,"consultantId":0,"customerTypeId":0,"customerTypeName":"string","isBindTo":0}]
     * preDealId : 0
     * reductionValue : 0
     * remark : string
     * roomFullName : string
     * roomId : 0
     */

    private String address;
    private int auditStatus;
    private String consultantName;
    private String discountRemark;
    private int discountType;
    private double discountValue;
    private double money;
    /**
     * The field names follow the keys in the comment above. specDate, declared at the end of the
     * class, is the one field that list leaves out.
     */
    private long preDealId;
    private double reductionValue;
    private String remark;
    private String roomFullName;
    private long roomId;

    /**
     * reductionValue and discountValue are independent doubles. discountType is a plain int that
     * nothing here uses to choose between them, so combining them is left to callers.
     */
    public double getReductionValue() {
        return reductionValue;
    }

    public void setReductionValue(double reductionValue) {
        this.reductionValue = reductionValue;
    }

    public double getDiscountValue() {
        return discountValue;
    }

    public void setDiscountValue(double discountValue) {
        this.discountValue = discountValue;
    }

    /**
     * otherBuyerList stays null until setOtherBuyerList is called. The setter keeps the list it
     * receives rather than a copy, so later changes to that list show through getOtherBuyerList.
     */
    private List<BuyerInfo> otherBuyerList;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getConsultantName() {
        return consultantName;
    }

    public void setConsultantName(String consultantName) {
        this.consultantName = consultantName;
    }

    public String getDiscountRemark() {
        return discountRemark;
    }

    public void setDiscountRemark(String discountRemark) {
        this.discountRemark = discountRemark;
    }

    public int getDiscountType() {
        return discountType;
    }

    public void setDiscountType(int discountType) {
        this.discountType = discountType;
    }


    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public List<BuyerInfo> getOtherBuyerList() {
        return otherBuyerList;
    }

    public void setOtherBuyerList(List<BuyerInfo> otherBuyerList) {
        this.otherBuyerList = otherBuyerList;
    }

    public long getPreDealId() {
        return preDealId;
    }

    public void setPreDealId(long preDealId) {
        this.preDealId = preDealId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRoomFullName() {
        return roomFullName;
    }

    public void setRoomFullName(String roomFullName) {
        this.roomFullName = roomFullName;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getSpecDate() {
        return specDate;
    }

    public void setSpecDate(String specDate) {
        this.specDate = specDate;
    }

    /**
     * specDate is kept as a String and is not parsed or checked against any date format here.
     */
    private String specDate;
}
