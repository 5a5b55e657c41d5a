/*
 * Collects static final keys and codes shared across the trade package. It holds no state or
 * behavior, only literals that both the writing and the reading side must use unchanged.
 */
package com.kakao.trade.enums;

public class Constants {
    /**
     * 经纪人修改基本信息权限判断
     **/
    public static final String OWN_USER_ID = "OWN_USER_ID";
    /**
     * The string keys mix upper-case literals such as TEAM_ID with lower-case ones such as
     * trade_detail_type and kid. A writer and a reader must therefore share the same constant
     * rather than retyping the text.
     */
    public static final String TEAM_ID = "TEAM_ID";

    /**
     * 操作类型
     **/
    public static final String OPERATE_TYPE = "OPERATE_TYPE";

    /**
     * 待办类型
     **/
    public static final String IS_SEARCH = "IS_SEARCH";

    /**
     * 交易类型
     **/
    public static final String TRADE_DETAIL_TYPE = "trade_detail_type";

    /**
     * 是否为有效交易
     * **/
    public static final String IS_VALID_TRADE = "valid_trade";

    public static final String ACTION_TYPE = "action_type";


    /**
     * 成交详情跳路传参
     **/
    public static final int TRADE_AUDIT = 1;
    public static final int TOP_BROKER_AUDIT = 0;

    public static final String KID = "kid";
    public static final String TRADE_TYPE = "trade_type";
    public static final String FROM_TYPE = "from_type";
    public static final String FROM_KID = "from_kid";


    /**
     * 97, 98 and 99 are consecutive and differ from every other int constant here.
     */
    public static final int TRADE_TICKRT_RELATIVE = 97;
    public static final int TRADE_PURCHASE_RELATIVE = 98;
    public static final int TRADE_DEAL_RELATIVE = 99;
    public static final String MERGE_ID = "merge_id";

    public static final String SELECT_CUSTOMER = "SELECT_CUSTOMER";
    /**编辑买方**/
    public static final String EDIT_BUYER = "EDIT_BUYER";

    public static final String SELECT_BUYER_POSITION = "SELECT_BUYER_POSITION";

    public static final String TRADE_ID = "TRADE_ID";

    /**
     * 卖控 RoomType
     */
   /**已售**/
    public static final int SOLD_ROOM = 1;
    /**认购**/
    public static final int BOOKED_ROOM = 2;
    /**可售**/
    public static final int LIMITED_RROM = 3;
    /**不可售**/
    public static final int NOT_SALE_ROOM = 0;
    /**样板间**/
    public static final int SAMPLE_ROOM = 5;

}
