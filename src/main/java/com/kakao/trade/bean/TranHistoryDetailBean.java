/*
 * A past voucher or subscription offered for transfer into a new trade. Type, id, voucher date and
 * room name are read-only, while the display text can be set after loading.
 */
package com.kakao.trade.bean;

/**
 * 可转入的历史交易
 */
public class TranHistoryDetailBean {
    private int type; // 交易类型 1认筹 2认购
    private int tranId; // 交易id
    private String voucherDate; // 认筹日期
    private String roomFullName; // 房间全名
    private String info; // 显示内容

    public int getType() {
        return type;
    }

    public int getTranId() {
        return tranId;
    }

    public String getVoucherDate() {
        return voucherDate;
    }

    public String getRoomFullName() {
        return roomFullName;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
