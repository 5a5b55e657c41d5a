/*
 * Lets JS trigger native navigation and app actions by name through jumpToPage, exposed as
 * RnRountModule. jumpToPage compares routeName with a fixed set of route strings and runs one
 * action per match. The actions open ARouter paths, start an app-market intent, finish the current
 * activity, or delegate version checks, app updates and logout to BaseLibConfig.mExtPluginImpl.
 * Missing, empty or unknown route names do nothing, and nothing is reported back to JS.
 */
package com.kakao.topsales.rnmodule.deviceinfo;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbLazyLogger;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.support.http.BaseHttp;
import com.dorvono.rxlibui.utils.AbUserCenter;

/**
 * 处理JS端的页面跳转
 */


public class RnRouteModule extends ReactContextBaseJavaModule {
    public RnRouteModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "RnRountModule";
    }


    /**
     * 跳到另一个页面
     */
    @ReactMethod
    public void jumpToPage(ReadableMap jumpBean) {
        if (jumpBean.hasKey("routeName")) {
            String routeName = jumpBean.getString("routeName");
            if (!TextUtils.isEmpty(routeName)) {
                // Matching is exact and case-sensitive through TextUtils.equals, and only the
                // first matching branch runs. For example, page/web/computer reaches
                // jumpToComputer, while Page/Web/Computer matches nothing.
                if (TextUtils.equals(routeName, "page/web/mybuilding")) {

                    jumpToMyBuild();

                } else if (TextUtils.equals(routeName, "page/web/computer")) {

                    jumpToComputer();

                } else if (TextUtils.equals(routeName, "page/market/score")) {

                    jumpToCommentScore();

                } else if (TextUtils.equals(routeName, "page/exit/relogin")) {

                    exitLogin();

                } else if (TextUtils.equals(routeName, "page/nativepage/mycustomer")) {

                    jumpToMyCustomer();

                } else if (TextUtils.equals(routeName, "page/exit/currentnativepage")) {

                    // This route opens nothing; it closes whichever activity is currently in
                    // front.
                    getCurrentActivity().finish();

                } else if (TextUtils.equals(routeName, "page/nativepage/checkappupdate")) {

                    checkAppUpdate();

                } else if (TextUtils.equals(routeName, "page/nativepage/checkNewVersion")) {

                    checkNewVersion();

                } else if (TextUtils.equals(routeName, "page/web/groupmessage")) {

                    // The second argument to build is the ARouter group, here main, which matches
                    // the first segment of the path.
                    ARouter.getInstance()
                            .build("/main/activity/my/SaleSmsActivity", "main")
                            .navigation(getCurrentActivity());

                }
            }
        }
    }


    /**
     * 检查新版本
     */
    private void checkNewVersion() {
        // Runs only when the check on mExtPluginImpl passes. It calls checkNewVersion, whereas
        // checkAppUpdate below calls updateApp on the same plugin.
        if (AbPreconditions.checkNotNullRetureBoolean(BaseLibConfig.mExtPluginImpl)) {
            BaseLibConfig.mExtPluginImpl.checkNewVersion(getCurrentActivity());
        }
    }

    /**
     * 检查App更新
     */
    private void checkAppUpdate() {
        if (AbPreconditions.checkNotNullRetureBoolean(BaseLibConfig.mExtPluginImpl)) {
            BaseLibConfig.mExtPluginImpl.updateApp(getCurrentActivity());
        }
    }


    /**
     * 跳转到我的客户
     */
    private void jumpToMyCustomer() {
        ARouter.getInstance()
                .build("/customer/activity/list", "customer")
                .navigation(getCurrentActivity());
        AbLazyLogger.d("jumpToMyCustomer");
    }

    /**
     * 跳到我的楼盘
     */
    private void jumpToMyBuild() {
        // Uses 0 when no building is selected. For example, a selected building with kid 12 gives
        // buildingKid=12, and no selection gives buildingKid=0.
        int buildingId = AbPreconditions.checkNotNullRetureBoolean(AbUserCenter.getCurrentSelectBuilding()) ? AbUserCenter.getCurrentSelectBuilding().getKid() : 0;
        String url = BaseHttp.getBuildingShareUrl() + "?buildingKid=" + buildingId;
        ARouter.getInstance()
                .build("/main/web/ActivityShareWebView", "main")
                .withString("url", url)
                .withString("title", "我的楼盘")
                .navigation(getCurrentActivity());
        AbLazyLogger.d("jumpToMyBuild");
    }

    /**
     * 跳转到小工具
     */
    private void jumpToComputer() {

        // Opens the generic web view, not the share web view used by jumpToMyBuild, loading
        // BaseHttp.computerToolBaseUrl.
        ARouter.getInstance()
                .build("/main/web/ActivityWebView", "main")
                .withString("url", BaseHttp.computerToolBaseUrl)
                .withString("title", "小工具")
                .navigation(getCurrentActivity());

        AbLazyLogger.d("jumpToComputer");
    }

    /**
     * 跳转到评分
     */
    private void jumpToCommentScore() {
        AbLazyLogger.d("jumpToCommentScore");
        try {
            //跳转到应用市场评分
            Uri uri = Uri.parse("market://details?id=" + BaseLibConfig.getContext().getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getCurrentActivity().startActivity(intent);
        } catch (Exception e) {
            AbToast.show("可能您没有相应的市场软件哦");
        }
    }

    /**
     * 退出登录
     */
    private void exitLogin() {
        AbLazyLogger.d("exitLogin");
        // Logout is done entirely by the plugin and is skipped when the plugin check fails.
        if (AbPreconditions.checkNotNullRetureBoolean(BaseLibConfig.mExtPluginImpl)) {
            BaseLibConfig.mExtPluginImpl.exitLogin(getCurrentActivity());
        }
    }


}
