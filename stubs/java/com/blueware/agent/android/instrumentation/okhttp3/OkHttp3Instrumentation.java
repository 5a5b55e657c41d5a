// Stand-in for OneAPM's OkHttp3Instrumentation: builds the real OkHttp request/client builder.
package com.blueware.agent.android.instrumentation.okhttp3;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class OkHttp3Instrumentation {
    public static Request build(Request.Builder builder) { return builder.build(); }
    public static OkHttpClient.Builder newBuilder() { return new OkHttpClient.Builder(); }
}
