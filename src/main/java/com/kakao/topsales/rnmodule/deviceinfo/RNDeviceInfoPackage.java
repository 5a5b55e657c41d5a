/*
 * Registers five native modules with React Native, each given the React application context,
 * returned together in one list.
 */
package com.kakao.topsales.rnmodule.deviceinfo;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Arrays;
import java.util.List;

/**
 * JS 端调用的原生模块: 用户信息、页面跳转、事件转发、推送开关、选图
 */
public class RNDeviceInfoPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Arrays.asList gives a fixed-size list, so callers cannot add or remove modules from it.
        return Arrays.<NativeModule>asList(
                new UserInfoSyncModule(reactContext),
                new RnRouteModule(reactContext),
                new RnEventBusModule(reactContext),
                new JpuphSwitchModule(reactContext),
                new PickPicfromCamereModule(reactContext)
        );
    }
}
