/*
 * Lists three trade kinds, each with a string id and a display name, and looks a constant up by
 * its id.
 */
package com.kakao.trade.enums;

import com.dorvono.rxlibui.utils.StringUtils;

public enum TradeType {
    /**
     * 交易所有类型枚举
     */

    Ticket("1","认筹"),
    Purchase ("2","认购"),
    Deal("3","成交");

    private String id;
    private String name;

    private TradeType(String id,String name){
        this.id = id;
        this.name = name;
    }
    public String getId(){
        return id;
    }
    public String getName(){
        return name;
    }

    /**
     * Ids other than "1", "2" and "3", and any id that StringUtils.isNull reports, return Ticket.
     * An unknown id therefore cannot be told apart from a real Ticket.
     */
    public static TradeType getTypeById(String id){
        TradeType type = Ticket;
        if(StringUtils.isNull(id)) return type;

        switch(id){

            case "1":
                type = Ticket;
                break;

            case "2":
                type = Purchase;
                break;

            case "3":
                type = Deal;
                break;

            default:
                break;
        }
        return type;
    }
}
