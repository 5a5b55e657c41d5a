/*
 * Registers this device with the JPush push service under a per-user alias. setupJPush starts the
 * SDK, resumes push if it was stopped, then passes the alias to the single shared instance. That
 * instance stores context, alias and tag in its fields and calls JPushInterface.setAlias. The
 * result arrives later in callback, and code 6002 makes it call setAlias again from the same
 * stored fields, so those fields must keep their values until the result comes back.
 */
package com.kakao.topsales.jpush;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.util.HashSet;
import java.util.Set;

public class JPushHelper {

    private static final JPushHelper ourInstance = new JPushHelper();

    private String alias;

    private String tag;

    private Context appContext;

    private JPushHelper() {

    }

    private TagAliasCallback callback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            // Only 0 and 6002 are told apart; every other code is logged and nothing is retried.
            switch (code) {
                case 0:
                    Log.i("JPush", "JPush init successful, alias: " + alias);
                    break;
                case 6002:
                    Log.i("JPush", "JPush set failed, try again");
                    // The retry reads appContext and alias from the fields, so a newer
                    // updateAliasAndTags call made before this result arrives changes what is
                    // retried.
                    trySetAliasAndTags();
                    break;
                default:
                    Log.i("JPush", "JPush Error code: " + code);
            }
        }
    };

    public void updateAliasAndTags(Context context, String alias, String tag) {
        this.appContext = context;
        this.alias = alias;
        this.tag = tag;
        trySetAliasAndTags();
    }


    private void trySetAliasAndTags() {
        Set<String> sets = new HashSet<>();
        sets.add(tag);

        Log.i("JPush", "trySetAliasAndTags: " + alias);

        JPushInterface.setAlias(appContext, alias, callback);

    }

    /**
     * Both tests compare constant literals and "release".equals("release") is true, so this always
     * returns the empty string; user "1024" gets alias "1024".
     */
    private static String getJPushPrefix() {
        return ("release".equals("release") || "demo".equals("release")) ? "" : "Beta_";
    }

    private static void setAliasAndTags(Context context, String alias, String tag) {
        ourInstance.updateAliasAndTags(context, alias, tag);
    }

    public static void setupJPush(Context context, String userId) {
        JPushInterface.setDebugMode(true);  // 设置开启日志,发布时请关闭日志
        JPushInterface.init(context);

        // 推送已停止时恢复推送
        if (JPushInterface.isPushStopped(context)) {
            JPushInterface.resumePush(context);
        }

        // JPush设置别名及标签
        setAliasAndTags(context, getJPushPrefix() + userId, "");
    }

    public static void stopJPush(Context context) {
        JPushInterface.stopPush(context);
    }

}
