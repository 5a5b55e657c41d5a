package com.kakao.trade.utils;

import android.content.Context;

import com.kakao.topsales.trade.R;
import com.kakao.trade.enums.TodoType;

public class TodoTypeUtils {
    /**
     * typeStr must not be null. The codes are LOOK 1, COME 2, TICKET 3, PURCHASE 4 and DEAL 5.
     */
    public static int getTopBrokerAuditTypeInt(String typeStr){
        int type = 0;
        if (typeStr.equals(TodoType.LOOK.getType())){   //带看
            type = 1;
        }else if (typeStr.equals(TodoType.COME.getType())){     //到访
            type = 2;
        }else if (typeStr.equals(TodoType.TICKET.getType())){
            type = 3;
        }else if (typeStr.equals(TodoType.PURCHASE.getType())){
            type = 4;
        }else if (typeStr.equals(TodoType.DEAL.getType())){
            type = 5;
        }
        return type;
    }

    /**
     * Only the three trade kinds have codes here: TICKET 1, PURCHASE 2 and DEAL 3, so LOOK or COME
     * give 0.
     */
    public static int getTradeAuditTypeInt(String typeStr){
        int type = 0;
        if (typeStr.equals(TodoType.TICKET.getType())){
            type = 1;
        }else if (typeStr.equals(TodoType.PURCHASE.getType())){
            type = 2;
        }else if (typeStr.equals(TodoType.DEAL.getType())){
            type = 3;
        }
        return type;
    }

    public static String getTypeChineseStr(Context context, TodoType type){
        String typeStr = "";
        switch (type){
            case LOOK:
                typeStr = context.getResources().getString(R.string.trade_take_look);
                break;
            case COME:
                typeStr = context.getResources().getString(R.string.trade_visit);
                break;
            case TODO:
                typeStr = context.getResources().getString(R.string.trade_todo);
                break;
            case TICKET:
                typeStr = context.getResources().getString(R.string.trade_ticket);
                break;
            case PURCHASE:
                typeStr = context.getResources().getString(R.string.trade_purchase);
                break;
            case DEAL:
                typeStr = context.getResources().getString(R.string.trade_deal);
                break;
        }
        return typeStr;
    }
}
