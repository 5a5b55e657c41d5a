// Stand-in for OneAPM's WebViewAdapterFactory.
package com.blueware.agent.android.util.performance;

import android.webkit.WebView;

public class WebViewAdapterFactory {
    public static WebViewAdapter newWebViewAdapter(WebView webView) { return new WebViewAdapter(webView); }
}
