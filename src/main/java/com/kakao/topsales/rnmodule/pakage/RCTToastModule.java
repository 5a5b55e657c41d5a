/*
 * Exposes a native Android Toast to React Native JavaScript under the module name "RCTToast",
 * through a single show method that takes the text and a duration code.
 */
package com.kakao.topsales.rnmodule.pakage;

import android.widget.Toast;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

/**
 * 显示 Toast: duration 0 短, 1 长
 */
public class RCTToastModule extends ReactContextBaseJavaModule {

    public RCTToastModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "RCTToast";
    }

    @ReactMethod
    public void show(String message, int duration) {
        // Only duration 1 gives a long toast; 0 and any other value, such as 2 or -1, fall back to
        // short.
        Toast toast = Toast.makeText(getReactApplicationContext(), message,
                duration == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
    }
}
