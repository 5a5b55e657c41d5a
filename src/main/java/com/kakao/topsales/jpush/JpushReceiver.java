/*
 * Receives JPush broadcasts, logs each intent with its extras, and acts only on two of them. A
 * received notification has its title, alert text and extras logged. An opened notification has
 * its extras JSON parsed into a PushMessage, and its smstype picks a screen. The current user's
 * role flag, and for some types the currently selected building, decide whether the screen is
 * opened through ARouter or a no-permission toast is shown. The checks are made in that order,
 * role first and then building.
 */
package com.kakao.topsales.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.kakao.topsales.bean.PushMessage;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.utils.AbUserCenter;
import com.topstech.saas.R;

public class JpushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this,context,intent);
        Bundle bundle = intent.getExtras();
        // printBundle runs before the action is checked, so every broadcast, handled or not, is
        // logged with all its extras.
        Log.d("JPush", "onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            Log.d("JPush", "JPush用户注册成功");
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d("JPush", "接受到推送下来的自定义消息");
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d("JPush", "接受到推送下来的通知");
            handleReceivingNotification(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d("JPush", "用户点击打开了通知");
            handleOpenNotification(context, bundle);
        } else {
            Log.d("JPush", "Unhandled intent - " + intent.getAction());
        }
    }

    private void handleOpenNotification(Context context, Bundle bundle) {
        String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
        // The EXTRA_EXTRA string is the custom JSON sent with the push. A missing or unparseable
        // payload is expected to come back as null, and the guard below then ignores the tap.
        PushMessage pushMessage = (PushMessage) AbJsonParseUtils.jsonToBean(extra, new TypeToken<PushMessage>(){}.getType());

        // The guard also makes the switch safe: a switch on a null String would throw.
        if (pushMessage == null || pushMessage.getSmstype() == null) {
            return;
        }
        // 根据smsType判断跳转
        String smsType = pushMessage.getSmstype();
        // The role flag is read once and shared by all cases. The cases that use it open a screen
        // only when it matches; otherwise they do nothing.
        int roleModuleType = AbUserCenter.getUser().getF_RoleModuleFlag();
        // There is no default branch, so an unknown smstype is ignored without any log.
        switch (smsType) {
            // 经纪交易待办-当待办事项到达办理时间
            case "Transaction":
                String todoId = pushMessage.getF_Param();
                String tradeType = pushMessage.getF_Type();
                // F_Param holds the to-do id as text and F_Type the trade type. A non-numeric
                // F_Param makes Integer.valueOf throw NumberFormatException, which is not caught
                // here. NEW_TASK is set on every launch in this method because they start outside
                // an Activity, which Android requires for that.
                ARouter.getInstance()
                        .build("/trade/activity/TradeTodoDetailActivity")
                        .withInt("todo_id", Integer.valueOf(todoId))
                        .withString("trade_type", tradeType)
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .navigation();
                break;

            // 客户即将失效
            case "CustomerWillFllow":
                if (roleModuleType == 3) {// 经纪角色才用
                    // 判断楼盘是否为当前选中楼盘
                    if (Integer.valueOf(pushMessage.getF_BuildingKid()) == AbUserCenter.getCurrentSelectBuilding().getKid()) {// 是当前选中楼盘
                        ARouter.getInstance()
                                .build("/customer/activity/toFollowUp")
                                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .navigation();
                    } else {// 非当前选中楼盘
                        AbToast.show(context.getString(R.string.notice_hint_no_authority, pushMessage.getF_BuildingName()));
                    }
                }
                break;

            // 微信客户跟进 -
            case "WeiXinCustom":
                // 判断角色
                if(roleModuleType == 1 || roleModuleType == 2 || roleModuleType == 6){// 项目、区域、专员角色
                    // 判断楼盘是否为当前选中楼盘
                    if (Integer.valueOf(pushMessage.getF_BuildingKid()) == AbUserCenter.getCurrentSelectBuilding().getKid()) {// 是当前选中楼盘
                        ARouter.getInstance().build("/customer/activity/details")
                                .withLong("customerId", Integer.parseInt(pushMessage.getF_Param()))
                                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .navigation();
                    } else {// 否 不允许跳转（提示没权限）
                        AbToast.show(context.getString(R.string.notice_hint_no_authority, pushMessage.getF_BuildingName()));
                    }
                }
                break;

            // 新客户未报备-资源再分配提醒
            case "NewCustom":
                // 判断角色
                if (roleModuleType == 3) {// 经纪角色推送
                    // 判断楼盘是否为当前选中楼盘
                    if (Integer.valueOf(pushMessage.getF_BuildingKid()) == AbUserCenter.getCurrentSelectBuilding().getKid()) {// 是当前选中楼盘
                        ARouter.getInstance().build("/customer/activity/details")
                                .withLong("customerId", Integer.parseInt(pushMessage.getF_Param()))
                                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .navigation();
                    } else {// 否 不允许跳转（提示没权限）
                        AbToast.show(context.getString(R.string.notice_hint_no_authority, pushMessage.getF_BuildingName()));
                    }
                }

                break;

            // 前台自定义消息提醒
            case "BrokerCustomDefine":
                // 判断角色
                if (roleModuleType == 4) {// 前台角色
                    // Unlike the cases above, this one has no building check; the role alone
                    // decides.
                    ARouter.getInstance().build("/customer/activity/details")
                            .withLong("customerId", Integer.parseInt(pushMessage.getF_Param()))
                            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .navigation();
                }
                break;

            // 暗访申请待审核
            case "BrokerApplyLook":
                // 判断角色，角色为2、6、3、4时可以跳转
                if (roleModuleType == 2 || roleModuleType == 6 || roleModuleType == 3 || roleModuleType == 4) {
                    ARouter.getInstance()
                            .build("/trade/activity/TopBrokerAuditDetailActivity")
                            .withInt("todo_id", Integer.valueOf(pushMessage.getF_Param()))
                            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .navigation();
                }
                break;

            // 来访/小定/排号/报备申请待审核
            case "BrokerApplyCome":
            case "BrokerApplyTicket":
            case "BrokerApplyPreordain":
                // 判断角色，角色为1、2、6、4时可以跳转
                if (roleModuleType == 1 || roleModuleType == 2 || roleModuleType == 6 || roleModuleType == 4) {
                    ARouter.getInstance()
                            .build("/trade/activity/TopBrokerAuditDetailActivity")
                            .withInt("todo_id", Integer.valueOf(pushMessage.getF_Param()))
                            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .navigation();
                }
                break;

            // 款类审核待审核
            case "BrokerApplyBusiness":
                // 判断角色，角色为1、2、6、4时可以跳转
                if (roleModuleType == 1 || roleModuleType == 2 || roleModuleType == 6 || roleModuleType == 4) {
                    ARouter.getInstance()
                            .build("/trade/activity/TopBrokerAuditDetailActivity")
                            .withInt("todo_id", Integer.valueOf(pushMessage.getF_Param()))
                            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .navigation();
                }
                break;

            // 逾期催办
            case "OverdueRemind":
                // 跳转完成签约逾期列表
                ARouter.getInstance()
                        .build("/trade/activity/PurchaseSignTimeoutActivity")
                        .withString("OWN_USER_ID", pushMessage.getF_Param())
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .navigation();
                break;

            // 待完成客户数量提醒
            case "WaitCompleteCusCountRemind":
                // 跳转待处理/待跟进
                ARouter.getInstance()
                        .build("/customer/activity/list")
                        .withInt("customerListType", 10)
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .navigation();
                break;

            // 款类操作
            case "MoneyManagement":
                // These types are matched so that they end quietly: tapping them opens nothing.
                break;

            // 新顾问销售-分单/排号更新
            case "ConsultantSaleBusiness":
            case "ConsultantSalePreordain":
                break;

            // 租售房源未报过、未接待提醒
            case "ConsultantSaleLease":
                break;
        }
    }

    /**
     * 收到通知时打印通知内容
     */
    private void handleReceivingNotification(Context context, Bundle bundle) {
        // Only logs; the notification itself is shown by the SDK, and the context is not used.
        String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
        Log.d("JPush", "title : " + title);
        String message = bundle.getString(JPushInterface.EXTRA_ALERT);
        Log.d("JPush", "message : " + message);
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        Log.d("JPush", "extras : " + extras);


    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        // Each value is read with the getter for its key: the notification id as an int, the
        // connection flag as a boolean, and all others as strings.
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }
}
