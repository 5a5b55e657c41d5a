package com.kakao.trade.bean;

import java.io.Serializable;

/**
 * 认筹信息
 */
public class VoucherInfo implements Serializable {
    private long voucherId; // 认筹id
    private long buildingCustomerId; // 客户id
    private String consultantName; // 置业顾问
    private String consultantPhone; // 置业顾问电话
    private String brokerName; // 经纪人
    private String remark; // 备注
    private double money; // 金额
    private String specDate; // 日期
    private int type; // 交易类型
    private int auditStatus; // 审核状态 0待审核 1审核不通过 2审核通过
    private String customerName; // 客户姓名
    private String customerPhone;
    private String customerPhone2;
    private String customerPhone3;
    private String genderStr; // 性别
    private String idNumber; // 身份证号
    private String secretKey; // 渠道key
    private String voucherChannel; // 认筹渠道

    public static String[] statusType = {"待审核", "审核不通过", "审核通过"};

    public long getVoucherId() {
        return voucherId;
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

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public String getCustomerPhone2() {
        return customerPhone2;
    }

    public String getCustomerPhone3() {
        return customerPhone3;
    }

    public String getGenderStr() {
        return genderStr;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getVoucherChannel() {
        return voucherChannel;
    }
}
