/*
 * Builds and keeps one ReactNativeHost for the application. The host turns developer support off
 * and registers the core React package plus the device-info, file-fetch and toast packages. The
 * first call to getReactNativeHost creates the host, and every later call returns that same
 * object.
 */
package com.kakao.topsales.rnmodule;

import android.app.Application;

import com.RNFetchBlob.RNFetchBlobPackage;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.kakao.topsales.rnmodule.deviceinfo.RNDeviceInfoPackage;
import com.kakao.topsales.rnmodule.pakage.RCTToastPackage;

import java.util.Arrays;
import java.util.List;

/**
 * Holds a lazily created {@link ReactNativeHost} for the application.
 */
public class ReactNtiveHostUtils {
    private Application mApplication;
    private boolean useDeveloperSupport;
    private ReactNativeHost mReactNativeHost;

    public ReactNtiveHostUtils(Application mApplication, boolean useDeveloperSupport) {
        this.mApplication = mApplication;
        this.useDeveloperSupport = useDeveloperSupport;
        // Called here so the host exists as soon as this holder is constructed; it is not deferred
        // until React first asks for it.
        getReactNativeHost();
    }

    public ReactNativeHost getReactNativeHost() {
        // The host is created only when the field is null, so repeated calls share one host and
        // its packages are set once.
        if (mReactNativeHost == null) {
            mReactNativeHost = new ReactNativeHost(mApplication) {
                @Override
                public boolean getUseDeveloperSupport() {
                    /***后面要添加错误弹框的时候还请再添加判断与useDeveloperSupport*/
                    return false;
                }


                @Override
                protected List<ReactPackage> getPackages() {
                    // Native modules from these packages are what JavaScript can reach, so a
                    // module must be listed here to be callable.
                    return Arrays.<ReactPackage>asList(
                            new MainReactPackage(),
                            new RNDeviceInfoPackage(),
                            new RNFetchBlobPackage(),
                            new RCTToastPackage()
                    );
                }
            };
        }
        return mReactNativeHost;
    }
}
