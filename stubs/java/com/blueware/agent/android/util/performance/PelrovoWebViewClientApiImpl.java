// Stand-in for OneAPM's WebView client hooks: the agent only watches pages, it never takes a URL over
// (shouldOverrideUrlLoading leaves the app's own client to decide).
package com.blueware.agent.android.util.performance;

public class PelrovoWebViewClientApiImpl implements PelrovoWebViewClientApi {
    public static PelrovoWebViewClientApi newApi(WebViewAdapter adapter) { return new PelrovoWebViewClientApiImpl(); }

    @Override
    public boolean shouldOverrideUrlLoading(WebViewAdapter adapter, String url) { return false; }

    @Override
    public void onPageFinished(WebViewAdapter adapter, String url) { }
}
