// Stand-in for com.facebook.soloader.SoLoader: the real 0.10.5 aar's init fails under Robolectric ("ClassLoader ...
// should be of type BaseDexClassLoader"), and no native library is loaded on this JVM host. init keeps the context.
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {
    private static Context appContext;

    public static void init(Context context, boolean nativeExopackage) { appContext = context.getApplicationContext(); }
}
