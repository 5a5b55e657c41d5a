/*
 * Runs an AppUpdate check for the given activity and wires up three callbacks. Closing the app
 * finishes every activity held by KJActivityManager. Download progress is logged as a percentage.
 * Hint messages from the updater are shown as toasts.
 */
package com.kakao.topsales.utils;

import android.app.Activity;

import com.dorvono.dorvono.utils.AbLazyLogger;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.support.helper.KJActivityManager;
import com.xg.appupdate.callback.CloseApp;
import com.xg.appupdate.callback.MessageHint;
import com.xg.appupdate.callback.UpdateProcess;
import com.xg.appupdate.main.AppUpdate;

public class UpdateUtils {

    public static void start(Activity activity, boolean isTimerCheck) {
        AppUpdate appUpdate = new AppUpdate(activity, isTimerCheck);
        appUpdate.setCloseApp(new CloseApp() {
            @Override
            public void closeApp() {
                KJActivityManager.create().finishAllActivity();
            }
        });
        appUpdate.setUpdateProcess(new UpdateProcess() {
            @Override
            public void update(int add, int count) {
                // The percentage is computed in float. For example, add 30 and count 120 logs
                // 25.0, and count 0 yields Infinity or NaN instead of throwing.
                AbLazyLogger.e("已下载" + (add * 100f) / count + "%");
            }
        });
        appUpdate.setMessageHint(new MessageHint() {
            @Override
            public void show(String msg) {
                AbToast.show(msg);
            }
        });
        appUpdate.start();
    }

}
