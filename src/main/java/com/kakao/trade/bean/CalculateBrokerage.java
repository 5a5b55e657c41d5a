/*
 * Holds two receivable figures for a trade, a brokerage and a bonus, as text behind plain getters
 * and setters; being Serializable, an instance can be passed whole, and nothing here parses or
 * adds them.
 */
package com.kakao.trade.bean;

import java.io.Serializable;

/**
 * 成交管理 应收计算
 */
public class CalculateBrokerage implements Serializable{

    private String F_Brokerage_Reckon;  // 佣金
    private String F_MoneyAward_Reckon; // 奖金

    public String getF_Brokerage_Reckon() {
        return F_Brokerage_Reckon;
    }

    public void setF_Brokerage_Reckon(String f_Brokerage_Reckon) {
        F_Brokerage_Reckon = f_Brokerage_Reckon;
    }

    public String getF_MoneyAward_Reckon() {
        return F_MoneyAward_Reckon;
    }

    public void setF_MoneyAward_Reckon(String f_MoneyAward_Reckon) {
        F_MoneyAward_Reckon = f_MoneyAward_Reckon;
    }
}
