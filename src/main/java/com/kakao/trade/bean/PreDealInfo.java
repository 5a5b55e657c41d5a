package com.kakao.trade.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 认购信息
 */
public class PreDealInfo implements Serializable {
    private long preDealId; // 认购id
    private long buildingCustomerId; // 客户id
    private String consultantName; // 置业顾问
    private String consultantPhone; // 置业顾问电话
    private String brokerName; // 经纪人
    private String remark; // 备注
    private double money; // 金额
    private String specDate; // 日期
    private int type; // 交易类型
    private int auditStatus; // 审核状态 0待审核 1审核不通过 2审核通过
    private String buildingCustomerName; // 客户姓名
    private String customerPhone1;
    private String customerPhone2;
    private String customerPhone3;
    private String customerGender; // 性别 1男 2女
    private String idCardNo; // 身份证号
    private String address; // 地址
    private List<BuyerInfo> otherBuyerList; // 购房人
    private long roomId; // 房间id
    private String roomFullName; // 房间全名
    private String houseTypeName; // 户型
    private String propertyName; // 物业类型
    private double coveredArea; // 建筑面积
    private double innerArea; // 套内面积
    private double tablePrice; // 表价
    private double floorPrice; // 底价
    private int discountType; // 折扣类型
    private double reductionValue; // 总价减
    private double discountValue; // 折扣比例
    private String discountRemark; // 折扣备注
    private double totalPrice; // 总价(元)
    private String unitPrice; // 单价
    private String contractTime; // 约定签约日期
    private String bankName; // 银行
    private String bankId; // 银行id

    public long getPreDealId() {
        return preDealId;
    }

    public long getBuildingCustomerId() {
        return buildingCustomerId;
    }

    public String getConsultantName() {
        return consultantName;
    }

    public String getConsultantPhone() {
        return consultantPhone;
    }

    public String getBrokerName() {
        return brokerName;
    }

    public String getRemark() {
        return remark;
    }

    public double getMoney() {
        return money;
    }

    public String getSpecDate() {
        return specDate;
    }

    public int getType() {
        return type;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public String getBuildingCustomerName() {
        return buildingCustomerName;
    }

    public String getCustomerPhone1() {
        return customerPhone1;
    }

    public String getCustomerPhone2() {
        return customerPhone2;
    }

    public String getCustomerPhone3() {
        return customerPhone3;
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

    public String getUnitPrice() {
        return unitPrice;
    }

    public String getContractTime() {
        return contractTime;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankId() {
        return bankId;
    }
}
