/*
 * Shows short toasts from any thread, using BaseLibConfig's context.
 */
package com.dorvono.dorvono.utils;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.widget.Toast;

import com.dorvono.dorvono.config.BaseLibConfig;

/**
 * 吐司提示
 */
public class AbToast {

    public static void show(@StringRes int resId) {
        // The string is resolved before the thread check, so it needs only BaseLibConfig's
        // context.
        show(BaseLibConfig.getString(resId));
    }

    public static void show(final String msg) {
        // Off the main thread, the same call is posted to the main looper and this one returns; on
        // the main thread it then takes the direct path below.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            //非主线程切到主线程显示
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show(msg);
                }
            });
            return;
        }
        Toast.makeText(BaseLibConfig.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
