/*
 * One past trade for a history list. Its type, id and date are read-only, and its display text
 * also has a setter, so it can be replaced after loading.
 */
package com.kakao.trade.bean;

/**
 * 历史交易
 */
public class HistoryTradeItemBean {
    private int type; // 交易类型 1认筹 2认购 3成交
    private int tranId; // 交易id
    private String specDate; // 日期
    private String info; // 显示内容

    public int getType() {
        return type;
    }

    public int getTranId() {
        return tranId;
    }

    public String getSpecDate() {
        return specDate;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
