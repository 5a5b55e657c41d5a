/*
 * Keeps the signed-in account's data in shared preferences: the access token, the user token,
 * login info, the user profile JSON, the selected building and a few flags. The two tokens and the
 * login info are encoded with AbEncryptUtils on write and decoded on read. The profile JSON is
 * stored as plain text. A static UserBean caches the parsed profile, and the userExpired flag
 * tells getUser when to parse it again. saveLoginInfo and saveUserInfo write after sign-in, and
 * clearAndLoginOut resets the stored keys.
 */
package com.dorvono.rxlibui.utils;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.dorvono.dorvono.utils.AbEncryptUtils;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbSharedUtil;
import com.dorvono.rxlibui.bean.BuildingListBean;
import com.dorvono.rxlibui.bean.LoginInfoBean;
import com.dorvono.rxlibui.bean.UserBean;
import com.dorvono.rxlibui.enums.RoleType;

import java.util.List;

/**
 * 用户信息管理类
 */

public class AbUserCenter {

    /**
     * Cache of the parsed profile; refilled by getUser only when it is null or userExpired is
     * true.
     */
    private static UserBean userInfoBean;
    /**
     * Starts true so the first getUser call parses the stored JSON; saveUserInfo sets it again so
     * the next read sees the new profile.
     */
    private static boolean userExpired = true;
    private static boolean loginExpired = true;


    public static void setUserExpired(boolean userExpired) {
        AbUserCenter.userExpired = userExpired;
    }

    public static void setLoginExpired(boolean loginExpired) {
        AbUserCenter.loginExpired = loginExpired;
    }

    /**
     * Reads the stored value, decodes it, and returns "" when the decoded result is null or empty,
     * so callers never get null.
     */
    public static String getAccessToken() {
        String tempToken = AbSharedUtil.getString("access_token", "");
        tempToken = AbEncryptUtils.decode(tempToken);
        return TextUtils.isEmpty(tempToken) ? "" : tempToken;
    }

    public static void setAccessToken(String accessToken) {
        // The token is encoded before storing, so only getAccessToken's decode path gives back the
        // usable value.
        accessToken = AbEncryptUtils.encode(accessToken);
        AbSharedUtil.putString("access_token", accessToken);
    }


    public static String getUserToken() {
        String tempToken = AbSharedUtil.getString("user_token", "");
        tempToken = AbEncryptUtils.decode(tempToken);
        return TextUtils.isEmpty(tempToken) ? "" : tempToken;
    }

    public static void setUserToken(String userToken) {
        userToken = AbEncryptUtils.encode(userToken);
        AbSharedUtil.putString("user_token", userToken);
    }


    /**
     * No getter in this class reads "login_info"; it is only written here, in encoded form.
     */
    public static void setLoginInfo(String loginInfo) {
        loginInfo = AbEncryptUtils.encode(loginInfo);
        AbSharedUtil.putString("login_info", loginInfo);
    }

    public static String getUserInfo() {
        // Returns the raw profile JSON, or "" when nothing has been saved.
        return AbSharedUtil.getString("user_info", "");
    }

    public static void setUserInfo(String loginInfo) {
        AbSharedUtil.putString("user_info", loginInfo);
    }

    public static int getCurrentComeLook() {
        return AbSharedUtil.getInt("CURRENT_COME_LOOK", -1);
    }

    public static void setCurrentComeLook(int currentComeLook) {
        AbSharedUtil.putInt("CURRENT_COME_LOOK", currentComeLook);
    }

    public static boolean getLoginTag() {
        return AbSharedUtil.getBoolean("login_tag", false);
    }

    public static void setLoginTag(boolean loginTag) {
        AbSharedUtil.putBoolean("login_tag", loginTag);
    }

    public static boolean getOpenJpush() {
        // The key is "isNotAcceptNotification" and defaults to true when unset; clearAccount
        // writes true back.
        return AbSharedUtil.getBoolean("isNotAcceptNotification", true);
    }

    public static void setOpenJpush(boolean loginTag) {
        AbSharedUtil.putBoolean("isNotAcceptNotification", loginTag);
    }


    /**
     * 保存登陆信息（包含账号，AccessToken等）
     */
    public static void saveLoginInfo(LoginInfoBean loginInfoBean) {
        setLoginExpired(true);
        // The whole bean is serialized and encoded, and then the two tokens are also stored on
        // their own keys so they can be read without parsing the JSON.
        setLoginInfo(AbJsonParseUtils.getJsonString(loginInfoBean));
        setAccessToken(loginInfoBean.getAccessToken());
        setUserToken(loginInfoBean.getUserToken());
        AbSharedUtil.putBoolean("startDataDecode", true);
    }

    public static void saveUserInfo(UserBean userInfoBean) {
        setUserExpired(true);
        // Marks the cache stale before writing, so a getUser call after this reparses the new JSON
        // instead of returning the old object.
        setUserInfo(AbJsonParseUtils.getJsonString(userInfoBean));
        setLoginTag(true);
    }

    public static UserBean getUser() {
        if (userExpired || userInfoBean == null) {
            String userInfoStr = getUserInfo();
            // The result depends on AbJsonParseUtils when the stored string is empty; the flag is
            // cleared either way, so the cache is kept until the next saveUserInfo.
            userInfoBean = (UserBean) AbJsonParseUtils.jsonToBean(userInfoStr, new TypeToken<UserBean>() {
            }.getType());
            setUserExpired(false);
        }
        return userInfoBean;
    }

    private static void clearAccount() {
        // Each value goes through its normal setter, so the token and login-info keys receive an
        // encoded empty string, not a removed key.
        setUserInfo("");
        setLoginInfo("");
        setAccessToken("");
        setUserToken("");
        setCurrentComeLook(-1);
        AbSharedUtil.putString("CURRENT_SELECT_BUILDING", "");
        setOpenJpush(true);
    }

    public static void clearAndLoginOut() {
        clearAccount();
        setLoginTag(false);
    }

    public static BuildingListBean getCurrentSelectBuilding() {
        BuildingListBean buildingListBean = new BuildingListBean();
        String building = AbSharedUtil.getString("CURRENT_SELECT_BUILDING", "");
        // With no explicit selection, the first building of the cached profile is used; if there
        // is no profile or the list is empty, a new empty BuildingListBean is returned rather than
        // null.
        if (StringUtils.isNull(building)) {
            UserBean userBean = getUser();
            if (userBean != null) {
                List<BuildingListBean> list = userBean.getBuildingList();
                if (list != null && list.size() > 0) {
                    buildingListBean = list.get(0);
                }
            }
        } else {
            buildingListBean = (BuildingListBean) AbJsonParseUtils.jsonToBean(building, new TypeToken<BuildingListBean>() {
            }.getType());
        }
        return buildingListBean;
    }

    public static void setCurrentSelectBuilding(BuildingListBean info) {
        AbSharedUtil.putString("CURRENT_SELECT_BUILDING", AbJsonParseUtils.getJsonString(info));
    }

    public static RoleType getCurrentRole() {
        UserBean user = getUser();
        // A missing profile gives Consultant; otherwise the profile's role module flag is mapped
        // through RoleType.getTypeById.
        return user != null ? RoleType.getTypeById(user.getF_RoleModuleFlag()) : RoleType.Consultant;
    }

    public static void setIsFirstIn(boolean showGuideFlag) {
        AbSharedUtil.putBoolean("IS_FIRST_IN", showGuideFlag);
    }

    public static boolean getIsFirstIn() {
        // Defaults to true, so a fresh install counts as a first entry until setIsFirstIn(false)
        // is stored.
        return AbSharedUtil.getBoolean("IS_FIRST_IN", true);
    }


}
