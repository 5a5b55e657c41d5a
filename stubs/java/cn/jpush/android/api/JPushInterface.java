// Stand-in for JPush's old API cn.jpush.android.api.JPushInterface (JPush SDK is not served by any registry).
// Keeps push stopped/resumed and the alias in the app's preferences (preferences "jpush_stand_in": stopped, alias);
// setAlias files the request with the pending table and answers its callback (0, or 6003 for an invalid alias).
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import cn.jpush.android.service.d;

import java.nio.charset.StandardCharsets;

public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    /** 错误码 (混淆名保留): a.b = 成功 */
    public static class a {
        public static int b = 0;
    }

    static final int ERROR_INVALID_ALIAS = 6003;
    private static boolean debugMode;

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE);
    }

    public static void setDebugMode(boolean debug) { debugMode = debug; }

    /**
     * Only stores an "inited" flag here, unlike JPush, whose init starts its push service.
     */
    public static void init(Context context) { prefs(context).edit().putBoolean("inited", true).apply(); }

    public static boolean isPushStopped(Context context) { return prefs(context).getBoolean("stopped", false); }

    public static void stopPush(Context context) { prefs(context).edit().putBoolean("stopped", true).apply(); }

    public static void resumePush(Context context) { prefs(context).edit().putBoolean("stopped", false).apply(); }

    /**
     * Answers the callback at once on the calling thread, unlike JPush, where the setAlias result
     * arrives later from its server.
     */
    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        d table = d.a();
        long sequence = table.a(new cn.jpush.android.api.a(alias, null, callback));
        int code = a.b;
        if (alias == null || alias.getBytes(StandardCharsets.UTF_8).length > 40
                || !alias.matches("[\\w\\u4e00-\\u9fa5@!#$&*+=.|]*")) {
            code = ERROR_INVALID_ALIAS;
        } else {
            prefs(context).edit().putString("alias", alias).apply();
        }
        cn.jpush.android.api.a request = table.a(sequence);
        table.b(sequence);
        if (request.c != null) request.c.gotResult(code, request.a, request.b);
    }
}
