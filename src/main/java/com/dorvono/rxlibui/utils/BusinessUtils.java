/*
 * Helpers for role-based home navigation and for converting sex codes to display text and back.
 * turnToHomepage picks an ARouter route from a numeric role id and returns whether navigation
 * started. getSex and getSexId map between the codes "1"/"2" and the localized man/women strings.
 */
package com.dorvono.rxlibui.utils;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kakao.baseplatform.R;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbToast;

/**
 * 业务相关数据展示
 */
public class BusinessUtils {

    /**
     * Roles 1 to 3 navigate and return true. Role 4 shows a delay message and returns false. Any
     * other id shows a no-permission message, clears the stored login tag and returns false. Role
     * 1 navigates with the given activity, and roles 2 and 3 use the application context.
     */
    public static boolean turnToHomepage(Activity activity, int roleId) {
        boolean turnResult = true;
        switch (roleId) {
            case 1:
                //决策层角色模块标识
                ARouter.getInstance().build("/main/activity/HomeDecisionActivity").navigation(activity);
                break;
            case 2:
                //顾客经理层角色模块标识
                ARouter.getInstance().build("/main/activity/HomeManagerActivity").navigation(BaseLibConfig.context);
                break;
            case 3:
                //顾问层角色模块标识
                ARouter.getInstance().build("/main/activity/HomeConsultantActivity").navigation(BaseLibConfig.context);
                break;
            case 4:
                AbToast.show(R.string.login_delay);
                turnResult = false;
                break;
            default:
                AbToast.show(R.string.login_no_permission);
                AbUserCenter.setLoginTag(false);
                turnResult = false;
                break;
        }
        return turnResult;
    }

    public static String getSex(String sex) {
        String result = sex;
        // A switch on a String throws NullPointerException for null input. Codes other than "1"
        // and "2" are returned unchanged, so "3" comes back as "3".
        switch (sex) {
            case "1":
                result = BaseLibConfig.getContext().getString(R.string.man);
                break;
            case "2":
                result = BaseLibConfig.getContext().getString(R.string.women);
                break;
        }
        return result;
    }

    public static int getSexId(String sex) {
        // Unrecognized text, including null, falls back to 1, the same id as the man string.
        int sexId = 1;
        if (BaseLibConfig.getContext().getString(R.string.man).equals(sex)) {
            sexId = 1;
        } else if (BaseLibConfig.getContext().getString(R.string.women).equals(sex)) {
            sexId = 2;
        }
        return sexId;
    }

}
