/*
 * Implements the CommomExtpluginImpl hooks that shared library code calls for app features:
 * tokens, the React Native host, logout, push switching and update checks. The constructor creates
 * one ReactNtiveHostUtils, and getReactNativeHost delegates to it. Logout stops push, clears the
 * user center, then opens the login route before closing every other activity. The new-version
 * check passes its result to JavaScript as a device event.
 */
package com.kakao.topsales;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.kakao.topsales.activity.LoginActivity;
import com.kakao.topsales.app.App;
import com.kakao.topsales.jpush.JPushHelper;
import com.kakao.topsales.rnmodule.ReactNtiveHostUtils;
import com.kakao.topsales.utils.UpdateUtils;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.rxlibui.support.extplu.CommomExtpluginImpl;
import com.dorvono.rxlibui.support.helper.KJActivityManager;
import com.dorvono.rxlibui.utils.AbUserCenter;
import com.xg.appupdate.callback.CheckNewVersion;
import com.xg.appupdate.main.AppUpdate;

public class AppExtPlugin implements CommomExtpluginImpl {

    private ReactNtiveHostUtils mReactNtiveHostUtils;

    /**
     * 构造函数
     */
    public AppExtPlugin(Application mApplication) {
        // The second argument compares two different literals, so it is always false.
        mReactNtiveHostUtils = new ReactNtiveHostUtils(mApplication, TextUtils.equals("debug", "release"));
    }

    @Override
    public String getUserToken() {
        // Returns an empty string every time, while the access token below comes from
        // AbUserCenter.
        return "";
    }

    @Override
    public String getAccessToken() {
        return AbUserCenter.getAccessToken();
    }

    /**
     * 获取定位信息
     */
    @Override
    public String getGeolocation() {
        return "";
    }

    /**
     * 获取和ReactNative通信实例
     */
    public ReactNativeHost getReactNativeHost() {
        return mReactNtiveHostUtils.getReactNativeHost();
    }

    @Override
    public void exitLogin(Activity context) {
        // Push is stopped before the user data is cleared. The login route is launched before the
        // other activities are finished, so LoginActivity is the one left.
        JPushHelper.stopJPush(context.getApplicationContext());
        //退出登录
        AbUserCenter.clearAndLoginOut();
        //结束所有Activity
        ARouter.getInstance().build("/main/activity/LoginActivity").navigation(context);
        KJActivityManager.create().finishOthersActivity(LoginActivity.class);
    }

    @Override
    public void switchJpushMode(boolean isOpen) {
        if (isOpen) {
            // Both branches use BaseLibConfig's stored context, so no activity is needed here.
            JPushInterface.resumePush(BaseLibConfig.getContext());
        } else {
            JPushInterface.stopPush(BaseLibConfig.getContext());
        }
    }

    //升级
    @Override
    public void updateApp(Activity mActivity) {
        UpdateUtils.start(mActivity, false);
    }

    @Override
    public void checkNewVersion(final Activity mActivity) {
        AppUpdate update = new AppUpdate(mActivity, true);
        update.checkNewVersion(new CheckNewVersion() {
            @Override
            public void newVersion(String versionName) {
                // Reaches the host through the application, cast to App. The current React context
                // is null until React Native has started, and then the event is dropped. For
                // versionName 2.1 the emitted text is 新版本 V2.1.
                ReactContext currentReactContext = ((App) mActivity.getApplication())
                        .getReactNativeHost()
                        .getReactInstanceManager()
                        .getCurrentReactContext();
                if (currentReactContext != null) {
                    currentReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                            .emit("checkNewVersionChange", "新版本 V" + versionName);
                }

            }
        });
    }
}
