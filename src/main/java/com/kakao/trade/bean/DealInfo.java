/*
 * Signed-deal details layered on RoomTradeInfo: deal id, unit price, signing date, contract
 * number, payment type, mortgage and full-payment blocks, and contract photos.
 */
package com.kakao.trade.bean;

import com.kakao.trade.bean.control.PayAllInfo;

import java.util.List;

/**
 * 成交信息
 */
public class DealInfo extends RoomTradeInfo {
    private long dealId; // 成交id
    /**
     * A double here, while PreDealInfo keeps its unit price as a String, so the two need different
     * formatting.
     */
    private double unitPrice; // 单价
    private String dealDate; // 签约日期
    private String contractNo; // 合同号
    private int payType; // 付款方式 0无付款项 1按揭 3全款
    private LoanInfo outputGetBuyPayMortgage; // 按揭信息
    /**
     * PayAllInfo comes from the control package and carries the payment amount and the payment
     * date.
     */
    private PayAllInfo outputGetBuyPayOnce; // 全款信息
    private List<String> proofPictures; // 合同照片

    public long getDealId() {
        return dealId;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public String getDealDate() {
        return dealDate;
    }

    public String getContractNo() {
        return contractNo;
    }

    public int getPayType() {
        return payType;
    }

    public LoanInfo getOutputGetBuyPayMortgage() {
        return outputGetBuyPayMortgage;
    }

    public PayAllInfo getOutputGetBuyPayOnce() {
        return outputGetBuyPayOnce;
    }

    public List<String> getProofPictures() {
        return proofPictures;
    }
}
