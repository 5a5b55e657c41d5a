/*
 * Defines integer codes that tag EventBus messages, grouped by module into numeric ranges. Trade
 * codes start at 10001, Customer at 20001 and RnEvent at 40001, while the top-level activity codes
 * run from 3 to 9, outside those ranges. Each module code is its class's prefix plus an offset,
 * evaluated once when that nested class loads.
 */
package com.dorvono.dorvono.component.eventbus;

/**
 *
 * 报文属性定义类
 *
 */
public class ITranCode {

    /**交易收益模块*/
    public static class Trade{
        /**
         * Because prefix is final, ACT_CLOSE_SEATCH_CUSTOMER is a compile-time constant, 10004,
         * usable as a switch case label; the three non-final codes, 10001 to 10003, are not.
         */
        public static final int prefix = 10000;
        /** 户型页-选择楼栋的点击事件 */
        public static int ACT_SELECT_BUILDING = prefix+1;
        /** 待处理-添加户型 */
        public static int ACT_TODO_ADD_ROOM = prefix+2;
        /** 交易本-添加交易 */
        public static int ACT_ADD_TRADE = prefix+3;
        /** 交易本-搜索客户点过滤的时候关闭输入框*/
        public static final int ACT_CLOSE_SEATCH_CUSTOMER = prefix+4;
    }


    /**客户模块*/
    public static class Customer{
        /**
         * This prefix is not final, so no Customer code is a compile-time constant even though
         * each is final, and none can be a switch case label. Reassigning prefix later leaves them
         * unchanged; CUSTOMER_TO_FOLLOW_UP_PHONE stays 20017.
         */
        public static int prefix = 20000;
        public static final int CUSTOMER_ADD_FOLLOW = prefix+1;//新增跟进
        public static final int CUSTOMER_PERFECT_OPPORTUNITY_INFO = prefix+2;//完成意向的操作
        public static final int CUSTOMER_INFO_CHANGE = prefix+3;//客户信息改变的EventBus
        public static final int CUSTOMER_UPDATE_INFO_SUCCEED = prefix+4;//更新客户信息的EventBus
        public static final int CUSTOMER_ALLOT_CUSTOMER_SUCCESS = prefix+5;//分配客户成功
        public static final int CUSTOMER_SCREEN_CUSTOMER_RESET = prefix+6;//筛选客户条件重置
        public static final int CUSTOMER_SCREEN_CUSTOMER_SUCCESS = prefix+7;//筛选客户确定
        public static final int CUSTOMER_EDIT_CUSTOMER_SUCCESS = prefix+8;//编辑客户成功
        public static final int CUSTOMER_ACTION_TODAY_PHONE_1 = prefix+9;//今日工作qtabhost状态1之行页面变化
        public static final int CUSTOMER_ACTION_TODAY_PHONE_0 = prefix+10;//今日工作qtabhost状态0之行页面变化
        public static final int CUSTOMER_ACTION_TODAY_COME_1 = prefix+11;//rtabhost状态1之行页面变化
        public static final int CUSTOMER_ACTION_TODAY_COME_0 = prefix+12;//rtabhost状态0之行页面变化
        public static final int CUSTOMER_ADD_CUSTOMER_SUCCESS = prefix+13;//客户添加成功
        public static final int CUSTOMER_TEL = prefix+14;//打电话,关闭dialog
        public static final int CUSTOMER_SENT_MESSAGE = prefix+15;//发短信,关闭dialog
        public static final int CUSTOMER_TO_FOLLOW_UP_COME = prefix+16;//到访接待添加跟进
        public static final int CUSTOMER_TO_FOLLOW_UP_PHONE = prefix+17;//电话接待添加跟进
    }

    /**
     * activity交互码定义
     */


    public static int ACT_SYS_LOGINOUT = 3;    // 登出

    public static int ACT_NOTICE_REFRESH_MAIN = 4;  // 首页通知改变

    public static int ACT_LOCATION_NOTICE = 5;  // 地址改变

    public static int ACT_COME_HOME=6; //签到成功之后回到主页面

    public static int ACT_MESSAGE_ALL_READED=7; //消息已读

    public static int ACT_SELECT_CUSTOMER=8; //选择了客户

    public static int ACT_SEND_OK=9; //提交成功

    /**
     * rn 交互码
     */
    public static class RnEvent{
        /**
         * RN_JSLOADING_SUCCESS evaluates to 40001 and RN_JSLOADING_FAIL to 40002.
         */
        public static int prefix = 40000;
        public static int RN_JSLOADING_SUCCESS = prefix+1; //js 加载成功
        public static int RN_JSLOADING_FAIL = prefix+2; //js加载失败
    }
}
