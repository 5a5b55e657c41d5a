/*
 * Pairs six to-do categories with the string each was built with, and converts such a string back
 * into its constant.
 */
package com.kakao.trade.enums;

import com.dorvono.dorvono.utils.AbStringUtils;

public enum  TodoType {

        TODO("BrokerApplyUnProcessed"),
        LOOK("BrokerApplyLook"),
        COME("BrokerApplyCome"),
        TICKET("BrokerApplyTicket"),
        PURCHASE("BrokerApplyPreordain"),
        DEAL("BrokerApplyBusiness");

        private String type;

        private TodoType(String type){
            this.type = type;
        }

        public String getType(){
            return this.type;
        }

        public static TodoType getTypeByValue(String value){
            TodoType type = TODO;
            if(AbStringUtils.isNull(value)) return type;

            switch(value){

                case "BrokerApplyUnProcessed":
                    type = TODO;
                    break;

                case "BrokerApplyLook":
                    type = LOOK;
                    break;

                case "BrokerApplyCome":
                    type = COME;
                    break;

                case "BrokerApplyTicket":
                    type = TICKET;
                    break;
                case "BrokerApplyPreordain":
                    type = PURCHASE;
                    break;
                case "BrokerApplyBusiness":
                    type = DEAL;
                    break;

                default:
                    break;
            }
            return type;
        }
}
