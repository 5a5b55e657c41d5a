/*
 * Application startup: onCreate builds an AppExtPlugin, keeps it in a field and passes it into the
 * base library config, then starts maps, routing, crash handling, native library loading, the
 * storage cache, sharing, analytics and update logging. getReactNativeHost later hands back the
 * plugin's host, so it depends on onCreate having run first.
 */
package com.kakao.topsales.app;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import cn.sharesdk.framework.ShareSDK;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mapapi.SDKInitializer;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.soloader.SoLoader;
import com.kakao.topsales.AppExtPlugin;
import com.kakao.topsales.utils.GrowingIOHelper;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbStorageManager;
import com.dorvono.rxlibui.component.crash.CrashHandler;
import com.xg.appupdate.utils.UpdateService;

import java.lang.reflect.Method;

/**
 * 程序工程配置
 */

public class App extends Application implements ReactApplication {


    private AppExtPlugin mAppExtPlugin;

    @Override
    public void onCreate() {
        super.onCreate();
        // Created before the config calls because the second initDorvoNo call takes it as its last
        // argument.
        mAppExtPlugin = new AppExtPlugin(this);
        BaseLibConfig.initDorvoNo(this);
        BaseLibConfig.initDorvoNo(this, true, "release", "1.0", false, mAppExtPlugin);

        SDKInitializer.initialize(this);
        initRouter();
        CrashHandler.getInstance(this);
        SoLoader.init(this, false);
        AbStorageManager.getInstance().initCache();
        ShareSDK.initSDK(this);
        //若是生产环境
        if ("release".equals("release")){
            GrowingIOHelper.init(this);
            GrowingIOHelper.setUserInfo();
        }

        if ("release".equals("release")) {
            UpdateService.showLog(false);
        } else {
            UpdateService.showLog(true);
        }

    }

    /**
     * 路由初始化
     */
    public void initRouter() {
        // 无 dex 可扫描时（Robolectric），先按类名登记编译生成的路由表，同 arouter-register 插件所做
        try {
            // Found with getDeclaredMethod and made accessible so it can be called from outside
            // LogisticsCenter.
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String table : new String[]{"Root$$arouterapi", "Providers$$arouterapi", "Root$$app", "Providers$$app"}) {
                // register is called as a static method, so invoke gets null as its target; each
                // name is the fixed prefix plus the table, e.g.
                // com.alibaba.android.arouter.routes.ARouter$$Root$$app.
                register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$" + table);
            }
        } catch (Exception e) {
            // Any reflective failure is only printed, so ARouter.init below still runs.
            e.printStackTrace();
        }
        ARouter.init(this);
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        // Returns whatever host the plugin created in onCreate supplies.
        return mAppExtPlugin.getReactNativeHost();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so secondary dex files are installed before any
        // initialiser above loads its classes.
        MultiDex.install(this);
    }
}
