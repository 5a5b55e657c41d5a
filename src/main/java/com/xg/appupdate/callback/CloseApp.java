/*
 * Callback interface with a single no-argument closeApp method.
 */
package com.xg.appupdate.callback;

/**
 * 关闭apk的回调
 */
public interface CloseApp {

    void closeApp();
}
