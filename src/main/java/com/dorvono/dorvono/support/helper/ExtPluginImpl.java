/*
 * Contract for host-supplied tokens and location, plus host actions for app updates, version
 * checks, logout and push-mode switching.
 */
package com.dorvono.dorvono.support.helper;

import android.app.Activity;

/**
 * 依赖外部实例功能规范
 *
 */
public interface ExtPluginImpl {
    String getAccessToken();

    void switchJpushMode(boolean isSwitch);

    String getUserToken();

    String getGeolocation();

    void updateApp(Activity activity);

    void checkNewVersion(Activity activity);

    void exitLogin(Activity activity);
}
