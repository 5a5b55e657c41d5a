package com.kakao.trade.bean;

/**
 * 交易待办id
 */
public class TradeIdBean {
    private int tranId; // 交易id
    private int tranType; // 交易类型 1认筹 2认购 3成交

    public int getTranId() {
        return tranId;
    }

    public int getTranType() {
        return tranType;
    }
}
