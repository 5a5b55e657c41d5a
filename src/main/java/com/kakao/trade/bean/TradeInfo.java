/*
 * Serializable base for all three trade kinds. It holds the customer id, consultant and broker,
 * remark, amount, date, trade type, audit status, and the customer's second and third phones.
 */
package com.kakao.trade.bean;

import java.io.Serializable;

/**
 * 认筹、认购、成交共有的交易信息
 */
public class TradeInfo implements Serializable {
    private long buildingCustomerId; // 客户id
    private String consultantName; // 置业顾问
    private String consultantPhone; // 置业顾问电话
    private String brokerName; // 经纪人
    private String remark; // 备注
    private double money; // 金额
    private String specDate; // 日期
    private int type; // 交易类型
    /**
     * VoucherInfo.statusType lists its labels in this same 0, 1, 2 order, so the code can serve
     * directly as an index into it.
     */
    private int auditStatus; // 审核状态 0待审核 1审核不通过 2审核通过
    private String customerPhone2;
    private String customerPhone3;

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

    public String getCustomerPhone2() {
        return customerPhone2;
    }

    public String getCustomerPhone3() {
        return customerPhone3;
    }
}
