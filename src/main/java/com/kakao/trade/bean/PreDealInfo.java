/*
 * Subscription details layered on RoomTradeInfo: subscription id, unit price, agreed signing date,
 * and the bank's name and id.
 */
package com.kakao.trade.bean;

/**
 * 认购信息
 */
public class PreDealInfo extends RoomTradeInfo {
    private long preDealId; // 认购id
    /**
     * Kept as a String, unlike DealInfo's double unit price.
     */
    private String unitPrice; // 单价
    private String contractTime; // 约定签约日期
    private String bankName; // 银行
    private String bankId; // 银行id

    public long getPreDealId() {
        return preDealId;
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
