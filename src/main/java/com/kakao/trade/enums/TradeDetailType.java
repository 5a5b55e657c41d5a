/*
 * Maps numeric code strings to trade detail actions and back. getValue returns the code a constant
 * was built with, and getTypeByValue returns the constant for a code.
 */
package com.kakao.trade.enums;

import com.dorvono.rxlibui.utils.StringUtils;

public enum TradeDetailType {

    //新增认筹
    AddTicket("1"),
    //进销存认筹
    SendbackTicket("11"),
    //变价
    ChangeTicket("21"),
    //新增认购
    AddPurchase("2"),
    //退订
    SendbackPurchase("12"),
    //变价
    ChangePurchase("22"),
    //页面后续认购
    TicketToPurchase("31"),
    //新增成交
    AddDeal("3"),
    //后台退房
    SendbackDeal("13"),
    //变价
    ChangeDeal("23"),
    //认筹转签约
    TicketToDeal("41"),
    //认购转签约
    PurchaseToDeal("42");

    /**
     * In the codes listed, the last digit equals the TradeType id of the first trade kind in the
     * name, for example 12 for SendbackPurchase and 42 for PurchaseToDeal. Lookup still compares
     * whole strings, not digits.
     */
    private String value;
    private TradeDetailType(String role)
    {
        this.value = role;
    }

    public String getValue()
    {
        return value;
    }

    /**
     * Unmatched input such as "01" returns AddTicket, because matching compares exact strings. A
     * new constant also needs its own case here, or its code will map to AddTicket.
     */
    public static TradeDetailType getTypeByValue(String value){
        TradeDetailType type = AddTicket;
        if(StringUtils.isNull(value)) return type;

        switch(value){

            case "1":
                type = AddTicket;
                break;

            case "11":
                type = SendbackTicket;
                break;

            case "21":
                type = ChangeTicket;
                break;

            case "2":
                type = AddPurchase;
                break;

            case "12":
                type = SendbackPurchase;
                break;

            case "22":
                type = ChangePurchase;
                break;

            case "31":
                type = TicketToPurchase;
                break;

            case "3":
                type = AddDeal;
                break;

            case "13":
                type = SendbackDeal;
                break;

            case "23":
                type = ChangeDeal;
                break;

            case "41":
                type = TicketToDeal;
                break;

            case "42":
                type = PurchaseToDeal;
                break;

            default:
                break;
        }
        return type;
    }
}
