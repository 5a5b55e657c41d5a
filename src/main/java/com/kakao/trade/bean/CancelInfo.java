/*
 * Read-only refund data for a cancelled order: the amount as a double and the reason as text.
 */
package com.kakao.trade.bean;

import java.io.Serializable;

/**
 * 退单信息
 */
public class CancelInfo implements Serializable {
    private double money; // 退款金额
    private String remark; // 退单原因

    public double getMoney() {
        return money;
    }

    public String getRemark() {
        return remark;
    }
}
