// Stand-in for OneAPM's WebView adapter: wraps the WebView the agent watches.
package com.blueware.agent.android.util.performance;

import android.webkit.WebView;

public class WebViewAdapter {
    final WebView webView;

    WebViewAdapter(WebView webView) { this.webView = webView; }
}
