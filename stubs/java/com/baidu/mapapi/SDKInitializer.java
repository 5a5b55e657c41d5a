// Stand-in for the Baidu map SDK's initializer (Baidu SDK is not served by any registry): keeps the app context.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    static Context appContext;

    public static void initialize(Context context) { appContext = context.getApplicationContext(); }
}
