// Stand-in for react-native-fetch-blob's package (not served by any registry): its JS-facing fetch module
// serves the JS app, which this host doesn't run, so it brings no native modules here.
package com.RNFetchBlob;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Collections;
import java.util.List;

public class RNFetchBlobPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) { return Collections.emptyList(); }
}
