// Stand-in for OneAPM's WebView client hook interface.
package com.blueware.agent.android.util.performance;

public interface PelrovoWebViewClientApi {
    boolean shouldOverrideUrlLoading(WebViewAdapter adapter, String url);
    void onPageFinished(WebViewAdapter adapter, String url);
}
