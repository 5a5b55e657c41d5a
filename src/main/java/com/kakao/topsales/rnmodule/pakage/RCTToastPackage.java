/*
 * Registers the toast bridge with React Native by handing the bridge exactly one native module: an
 * RCTToastModule built on the given application context.
 */
package com.kakao.topsales.rnmodule.pakage;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Collections;
import java.util.List;

/**
 * JS 端的原生 Toast
 */
public class RCTToastPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.<NativeModule>singletonList(new RCTToastModule(reactContext));
    }
}
