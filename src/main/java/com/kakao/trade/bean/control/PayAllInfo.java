/*
 * Serializable full-payment record: the amount paid as a double and the payment date as a string.
 */
package com.kakao.trade.bean.control;

import java.io.Serializable;

/**
 * 一次性付款信息
 */
public class PayAllInfo implements Serializable {
    private double payment; // 付款金额
    private String payDate; // 付款日期

    public double getPayment() {
        return payment;
    }

    public String getPayDate() {
        return payDate;
    }
}
