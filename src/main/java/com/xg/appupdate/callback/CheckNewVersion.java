/*
 * Callback interface that receives a version number string through newVersion.
 */
package com.xg.appupdate.callback;

/**
 * 如果有新版本的回调
 */
public interface CheckNewVersion {

    void newVersion(String versonNumber);
}
