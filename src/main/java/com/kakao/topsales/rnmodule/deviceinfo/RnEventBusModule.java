/*
 * Receives events sent from JS to the module named RNEventBusNative and forwards each one to
 * BSEventTool.sendEventFromJs as an integer code plus an optional string payload. A map without a
 * what key is dropped, and a map without a data key is forwarded with a null payload.
 */
package com.kakao.topsales.rnmodule.deviceinfo;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.kakao.topsales.rnmodule.BSEventTool;
import com.dorvono.dorvono.utils.AbLazyLogger;

/**
 * 接收JS端发来的事件并转发
 */
public class RnEventBusModule extends ReactContextBaseJavaModule {
    public RnEventBusModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "RNEventBusNative";
    }

    /**
     * 接收消息
     */
    @ReactMethod
    public void sentNativeEvent(ReadableMap eventBusBean) {
        AbLazyLogger.d("sentNativeEvent===native");
        if (eventBusBean.hasKey("what")) {
            int what = eventBusBean.getInt("what");
            if (eventBusBean.hasKey("data")) {
                // data is read with getString, so the JS side must send the payload as an
                // already-serialized string rather than an object.
                String jsonStr = eventBusBean.getString("data");
                BSEventTool.sendEventFromJs(what, jsonStr);
            } else {
                BSEventTool.sendEventFromJs(what, null);
            }
        }
    }


}
