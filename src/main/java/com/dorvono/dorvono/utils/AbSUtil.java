/*
 * Helpers to hide the soft keyboard and to read the app's version name from the package manager.
 */
package com.dorvono.dorvono.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dorvono.dorvono.config.BaseLibConfig;

/**
 * &#064;description: 杂项工具
 */
public class AbSUtil {
    public static float density = 1.0F;

    /**
     * Does nothing for a null activity or when no view has focus. Any exception is logged rather
     * than thrown.
     */
    public static void dismissKeyboard(Activity act, boolean isClearFoces) {
        if (act != null) {
            try {
                InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
                View focus = act.getCurrentFocus();
                if (focus != null) {
                    imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                    if (isClearFoces) {
                        focus.clearFocus();
                    }
                }
            } catch (Exception e) {
                AbKJLoger.debug("dismissKeyboard", e.toString());
            }

        }
    }

    /**
     * Convenience overload that also clears the focused view's focus.
     */
    public static void dismissKeyboard(Activity act) {
        dismissKeyboard(act, true);
    }

    public static String getVersionName() {
        PackageInfo pi;
        try {
            // Looks up this app's own package through the library context. Returns null if the
            // package cannot be found.
            pi = BaseLibConfig.getContext().getPackageManager().getPackageInfo(BaseLibConfig.getContext().getPackageName(), 0);
            return pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

}
