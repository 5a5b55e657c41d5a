/*
 * Syncs the logged-in user between native storage and JS under the module name UserInfoSync.
 * setUserInfo copies only picUrl from a nested userInfo map into the stored UserBean and saves the
 * whole bean again as JSON. getUserInfo flattens the stored bean, the access and user tokens and
 * the selected building id into one map for JS. getUserInfoA only writes a log line.
 */
package com.kakao.topsales.rnmodule.deviceinfo;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbLazyLogger;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.rxlibui.bean.UserBean;
import com.dorvono.rxlibui.utils.AbUserCenter;

/**
 * 同步user infomation
 */
public class UserInfoSyncModule extends ReactContextBaseJavaModule {

    @Override
    public String getName() {
        return "UserInfoSync";
    }

    public UserInfoSyncModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void setUserInfo(ReadableMap userInfo) {
        // Expects the shape {userInfo: {picUrl: ...}}, and any other keys are ignored. When
        // AbUserCenter has no user, nothing is written and no new user is created.
        if (userInfo.hasKey("userInfo")) {
            ReadableMap userInfoBean = userInfo.getMap("userInfo");
            if (AbPreconditions.checkNotNullRetureBoolean(userInfoBean)) {
                UserBean mUserBean = AbUserCenter.getUser();
                if (mUserBean != null) {
                    if (userInfoBean.hasKey("picUrl")) {
                        mUserBean.setF_PicUrl(userInfoBean.getString("picUrl"));
                    }
                    // The whole bean is serialized and saved even when picUrl is absent, so the
                    // stored JSON is rewritten on every call that reaches this point.
                    AbUserCenter.setUserInfo(AbJsonParseUtils.getJsonString(mUserBean));
                }

            }
        }
    }

    /**
     * 获取用户数据
     */
    @ReactMethod
    public void getUserInfo(Promise promise) {
        UserBean mUserBean = AbUserCenter.getUser();
        if (mUserBean == null) {
            // Rejects with a single code string and no message, so JS sees the code userinfo null.
            promise.reject("userinfo null");
        } else {
            //1.构造map对象
            WritableMap params = Arguments.createMap();
            params.putInt("id", mUserBean.getKid());
            params.putString("loginName", mUserBean.getF_LoginName());
            params.putString("picUrl", mUserBean.getF_PicUrl());
            params.putString("roleModelFlagName", mUserBean.getF_RoleModelFlagName());
            params.putInt("roleModuleFlag", mUserBean.getF_RoleModuleFlag());
            params.putString("realName", mUserBean.getF_RealName());
            params.putString("accessToken", AbUserCenter.getAccessToken());
            params.putString("userToken", AbUserCenter.getUserToken());
            // Uses 0 when no building is selected, the same rule RnRouteModule.jumpToMyBuild uses
            // for buildingKid.
            params.putInt("buildingKid", AbPreconditions.checkNotNullRetureBoolean(AbUserCenter.getCurrentSelectBuilding()) ? AbUserCenter.getCurrentSelectBuilding().getKid() : 0);
            promise.resolve(params);
        }
    }

    @ReactMethod
    public void getUserInfoA() {
        AbLazyLogger.d("getUserInfoA");
    }


}
