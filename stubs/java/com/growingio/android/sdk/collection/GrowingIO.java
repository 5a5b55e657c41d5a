// Stand-in for GrowingIO's collector: keeps its configuration and user id, sends nothing.
package com.growingio.android.sdk.collection;

import android.app.Application;

public class GrowingIO {
    private static final GrowingIO INSTANCE = new GrowingIO();
    private Configuration configuration;
    private String userId;

    public static GrowingIO startWithConfiguration(Application app, Configuration configuration) {
        INSTANCE.configuration = configuration;
        return INSTANCE;
    }

    public static GrowingIO getInstance() { return INSTANCE; }

    public GrowingIO setUserId(String userId) { this.userId = userId; return this; }
}
