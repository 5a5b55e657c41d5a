/*
 * Shared payload for subscriptions and deals, extending TradeInfo with the main customer, the
 * other buyers, the room and its pricing. All fields are read-only here. The customer's first
 * phone lives in this class, while phones two and three come from TradeInfo.
 */
package com.kakao.trade.bean;

import java.util.List;

/**
 * 认购、成交共有的客户与房间信息
 */
public class RoomTradeInfo extends TradeInfo {
    private String buildingCustomerName; // 客户姓名
    private String customerPhone1;
    /**
     * Stored as a String here, whereas BuyerInfo stores gender as an int code.
     */
    private String customerGender; // 性别 1男 2女
    private String idCardNo; // 身份证号
    private String address; // 地址
    /**
     * The elements are the bean package's BuyerInfo, the type that control.BuyerInfo extends.
     */
    private List<BuyerInfo> otherBuyerList; // 购房人
    private long roomId; // 房间id
    private String roomFullName; // 房间全名
    private String houseTypeName; // 户型
    private String propertyName; // 物业类型
    /**
     * Areas and prices are doubles, so sums of them can carry binary rounding error.
     */
    private double coveredArea; // 建筑面积
    private double innerArea; // 套内面积
    private double tablePrice; // 表价
    private double floorPrice; // 底价
    private int discountType; // 折扣类型
    private double reductionValue; // 总价减
    private double discountValue; // 折扣比例
    private String discountRemark; // 折扣备注
    /**
     * Stored as received; nothing here computes it from tablePrice or the discount fields.
     */
    private double totalPrice; // 总价(元)

    public String getBuildingCustomerName() {
        return buildingCustomerName;
    }

    public String getCustomerPhone1() {
        return customerPhone1;
    }

    public String getCustomerGender() {
        return customerGender;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public String getAddress() {
        return address;
    }

    public List<BuyerInfo> getOtherBuyerList() {
        return otherBuyerList;
    }

    public long getRoomId() {
        return roomId;
    }

    public String getRoomFullName() {
        return roomFullName;
    }

    public String getHouseTypeName() {
        return houseTypeName;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public double getCoveredArea() {
        return coveredArea;
    }

    public double getInnerArea() {
        return innerArea;
    }

    public double getTablePrice() {
        return tablePrice;
    }

    public double getFloorPrice() {
        return floorPrice;
    }

    public int getDiscountType() {
        return discountType;
    }

    public double getReductionValue() {
        return reductionValue;
    }

    public double getDiscountValue() {
        return discountValue;
    }

    public String getDiscountRemark() {
        return discountRemark;
    }

    public double getTotalPrice() {
        return totalPrice;
    }
}
