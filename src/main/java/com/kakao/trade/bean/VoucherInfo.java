/*
 * Voucher details on top of TradeInfo: voucher id, customer name and phone, gender text, id
 * number, and the channel's key and name.
 */
package com.kakao.trade.bean;

/**
 * 认筹信息
 */
public class VoucherInfo extends TradeInfo {
    private long voucherId; // 认筹id
    private String customerName; // 客户姓名
    private String customerPhone;
    private String genderStr; // 性别
    private String idNumber; // 身份证号
    private String secretKey; // 渠道key
    private String voucherChannel; // 认筹渠道

    /**
     * Labels read by position, so an auditStatus of 2 maps to statusType[2].
     */
    public static String[] statusType = {"待审核", "审核不通过", "审核通过"};

    public long getVoucherId() {
        return voucherId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerPhone() {
        return customerPhone;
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
