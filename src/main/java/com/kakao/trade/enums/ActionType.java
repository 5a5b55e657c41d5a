/*
 * Maps the strings add, change and transmit to constants. getValue returns the string each
 * constant was built with.
 */
package com.kakao.trade.enums;

import com.dorvono.rxlibui.utils.StringUtils;

public enum ActionType {

    Add("add"),
    Change("change"),
    Transmit("transmit");

    private String value;

    private ActionType(String role){
        this.value = role;
    }

    public String getValue()
    {
        return value;
    }

    /**
     * The isNull check must stay before the switch, because switching on a null String throws
     * NullPointerException. Matching is case-sensitive, so "Change" and any unknown string both
     * return Add.
     */
    public static ActionType getTypeByValue(String value){
        ActionType type = Add;
        if(StringUtils.isNull(value)) return type;

        switch(value){

            case "add":
                type = Add;
                break;

            case "change":
                type = Change;
                break;

            case "transmit":
                type = Transmit;
                break;

            default:
                break;
        }
        return type;
    }
}
