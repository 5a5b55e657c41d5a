// Stand-in for JPush's internal logger cn.jpush.android.d.e (obfuscated names kept: TagAliasReceiver calls them).
package cn.jpush.android.d;

import android.util.Log;

public class e {
    public static void a(String tag, String msg) { Log.d(tag, msg); }
    public static void g(String tag, String msg) { Log.w(tag, msg); }
    public static void h(String tag, String msg) { Log.e(tag, msg); }
}
