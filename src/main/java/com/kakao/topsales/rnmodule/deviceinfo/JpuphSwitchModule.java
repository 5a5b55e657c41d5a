/*
 * Lets JavaScript switch a push-notification setting on or off, and read it back, through the
 * React Native module named XGJpuphSwitchModule. switchJPushMode hands the boolean to
 * BaseLibConfig.mExtPluginImpl and stores it in AbUserCenter. getJPushMode reads only that stored
 * value, so it reports the last switch that got past the plugin check.
 */
package com.kakao.topsales.rnmodule.deviceinfo;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbLazyLogger;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.rxlibui.utils.AbUserCenter;

/**
 * 极光推送开关
 */
public class JpuphSwitchModule extends ReactContextBaseJavaModule {

    public JpuphSwitchModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "XGJpuphSwitchModule";
    }

    @ReactMethod
    public void switchJPushMode(ReadableMap readableMap) {
        // A map without the isJpushOpen key is ignored. When the check on
        // BaseLibConfig.mExtPluginImpl fails, the flag is neither applied nor stored.
        if (readableMap.hasKey("isJpushOpen")) {
            boolean isOpen = readableMap.getBoolean("isJpushOpen");
            if (AbPreconditions.checkNotNullRetureBoolean(BaseLibConfig.mExtPluginImpl)) {
                BaseLibConfig.mExtPluginImpl.switchJpushMode(isOpen);
                AbUserCenter.setOpenJpush(isOpen);
                AbLazyLogger.d("switchJPushMode--native %s", isOpen);
            }
        }
    }

    @ReactMethod
    public void getJPushMode(Promise promise) {
        //1.构造map对象
        WritableMap params = Arguments.createMap();
        // The result uses the same isJpushOpen key that switchJPushMode reads, so JS can pass a
        // map it received straight back.
        params.putBoolean("isJpushOpen", AbUserCenter.getOpenJpush());
        promise.resolve(params);
    }

}
