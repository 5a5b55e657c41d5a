/*
 * Opens system settings pages for this app from an Activity, so the result returns with the given
 * request code.
 */
package com.dorvono.dorvono.component.permiss;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 系统设置页跳转
 */
public class SettingsCompat {

    /** 打开本应用的悬浮窗权限设置页，没有该页面时打开应用详情页 */
    public static void manageDrawOverlaysForResult(Activity activity, int requestCode) {
        Uri uri = Uri.parse("package:" + activity.getPackageName());
        try {
            activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri), requestCode);
        } catch (ActivityNotFoundException e) {
            // Both intents use the same request code, so onActivityResult cannot tell which page
            // was shown.
            activity.startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri), requestCode);
        }
    }
}
