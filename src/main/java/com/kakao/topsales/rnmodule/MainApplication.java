/*
 * Application entry point for the React Native screens. It installs MultiDex while the base
 * context is attached, loads native libraries through SoLoader, starts the shared base library,
 * and gives React its host through a ReactNtiveHostUtils built once per application object.
 */
package com.kakao.topsales.rnmodule;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.soloader.SoLoader;
import com.dorvono.dorvono.config.BaseLibConfig;

public class MainApplication extends Application implements ReactApplication {

  ReactNtiveHostUtils mReactNtiveHostUtils = new ReactNtiveHostUtils(this, true);

  @Override
  public ReactNativeHost getReactNativeHost() {
    return mReactNtiveHostUtils.getReactNativeHost();
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // SoLoader must be initialised before any React Native native code runs; false tells it no
    // native exopackage is used.
    SoLoader.init(this, /* native exopackage */ false);

    BaseLibConfig.initDorvoNo(this);
  }

  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    // This runs in attachBaseContext, before onCreate, so classes in secondary dex files can be
    // loaded once startup code needs them.
    MultiDex.install(this);
  }
}
