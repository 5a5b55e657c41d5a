// Stand-in for OneAPM's WebViewInstrumentation: sets the given client on the WebView.
package com.blueware.agent.android.instrumentation.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewInstrumentation {
    public static void setWebViewClient(WebView webView, WebViewClient client) { webView.setWebViewClient(client); }
}
