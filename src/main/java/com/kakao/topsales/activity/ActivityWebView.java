/*
 * Shows a web page in a WebView whose header title the page can swap. initData reads the title,
 * url and from extras and adds &type=point for the score-detail title. It then secures the url,
 * configures the WebView, installs a client that filters navigation and loads the page. When the
 * client sees a kk: link, it decodes it and picks one of two header titles from its last character
 * and the from extra. The back button steps back in web history and sets isLoad, so the next
 * finished page runs initialize() again.
 */
package com.kakao.topsales.activity;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blueware.agent.android.instrumentation.webview.WebViewInstrumentation;
import com.blueware.agent.android.util.performance.PelrovoWebViewClientApi;
import com.blueware.agent.android.util.performance.PelrovoWebViewClientApiImpl;
import com.blueware.agent.android.util.performance.WebViewAdapterFactory;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topsales.activity.base.BaseActivity;
import com.kakao.topsales.utils.UrlSecurityUtil;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.topstech.saas.R;

import java.net.URLDecoder;

@Route(path = "/main/web/ActivityWebView")
public class ActivityWebView extends BaseActivity{

    private RelativeLayout progress;
    private String url;
    private String title;
    private WebView webView;
    private WebSettings webSettings;
    /**
     * Defaults to an empty string, so the equals checks in the client still work when the from
     * extra is absent.
     */
    private String from="";
    private boolean isLoad;

    @Override
    public void initHeaderBar() {
        headerBar = new HeaderBar(this);
        headerBar.setNavigationAsBackButton(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (webView.canGoBack()) {
                    isLoad = true;
                    webView.loadUrl("javascript:initialize()");
                    VdsAgent.loadUrl((View) webView, "javascript:initialize()");
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_web_view);
    }

    @Override
    protected void initView() {
        webView = (WebView) findViewById(R.id.web_view);
        progress = (RelativeLayout) findViewById(R.id.progress);
    }

    @Override
    protected void initData() {
        if (getIntent().hasExtra("title")) {
            title = getIntent().getStringExtra("title");
            headerBar.setTitle(title);
        }

        if (getIntent().hasExtra("url")) {
            url = getIntent().getStringExtra("url");
        }
        from=getIntent().getStringExtra("from") == null ? from : getIntent().getStringExtra("from");
        // Both score titles enter here, but only the detail title changes the URL; the mall title
        // leaves it as it is. getString is the receiver, so a null title simply fails the test.
        if (getString(R.string.h5_score_mall_title).equals(title) ||
                getString(R.string.h5_score_detail_title).equals(title)) {
            if (title.equals(getString(R.string.h5_score_detail_title))) {
                url += "&type=point";
            }
        }
        // Unlike the share screen, no uk token is appended after securing.
        url = UrlSecurityUtil.getSafeAkUrl(url);

        webView.clearCache(true);
        webView.clearHistory();
        webView.clearView();
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//激活js交互
        webSettings.setAllowContentAccess(true);
        //防止被判定为爬虫攻击
        String ua = webSettings.getUserAgentString();
        webSettings.setUserAgentString(ua + " " + "TopsV5");
        WebViewClient webViewClient=  new WebViewClient() {
            private PelrovoWebViewClientApi pelroVoApi;
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (pelroVoApi == null)
                    pelroVoApi = PelrovoWebViewClientApiImpl.newApi(WebViewAdapterFactory.newWebViewAdapter(view));

                // Branch order decides the outcome. A URL that pelroVoApi claims is left to it. An
                // http URL with neither apitops nor tops001 is ignored. A kk: URL only changes the
                // header title. Everything else, including internal http pages, loads in this
                // view. Returning true keeps the WebView from navigating by itself.
                if (pelroVoApi.shouldOverrideUrlLoading(WebViewAdapterFactory.newWebViewAdapter(view), url)) {

                }
                else if(url.startsWith("http")&&(!url.contains("apitops"))&&(!url.contains("tops001"))){
                    // 外部http链接不在本页面加载
                }else if(url.substring(0,3).equals("kk:")){
                    // The decoded URL's last character picks the title: 0 shows the title matching
                    // from, and 1 shows the other one. For from td_cm_visit and a URL ending in 1,
                    // the title becomes 今日来电客户. Other characters or from values leave it
                    // unchanged.
                    url = URLDecoder.decode(url);
                    String resultStr = url.substring(url.length() - 1);
                    if (resultStr.equals("0")) {
                        if(from.equals("td_cm_phone")){
                            headerBar.setTitle("今日来电客户");
                        }else if(from.equals("td_cm_visit")){
                            headerBar.setTitle("今日来访客户");
                        }
                    } else if (resultStr.equals("1")) {
                        if(from.equals("td_cm_phone")){
                            headerBar.setTitle("今日来访客户");
                        }else if(from.equals("td_cm_visit")){
                            headerBar.setTitle("今日来电客户");
                        }
                    }
                }
                else {
                    view.loadUrl(url);
                    VdsAgent.loadUrl((View) view, url);

                    // Recorded before the page finishes; onPageFinished overwrites it with the
                    // finished URL.
                    ActivityWebView.this.url = url;
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (pelroVoApi == null)
                    pelroVoApi = PelrovoWebViewClientApiImpl.newApi(WebViewAdapterFactory.newWebViewAdapter(view));

                pelroVoApi.onPageFinished(WebViewAdapterFactory.newWebViewAdapter(view), url);


                progress.setVisibility(View.GONE);
                // The activity's url field, which the parameter shadows, follows the finished
                // page.
                ActivityWebView.this.url = url;
                super.onPageFinished(view, ActivityWebView.this.url);
                // isLoad is cleared first, so initialize() runs on just one page after each back
                // press.
                if (isLoad) {
                    isLoad = false;
                    webView.loadUrl("javascript:initialize()");
                    VdsAgent.loadUrl((View) webView, "javascript:initialize()");

                }
            }
        };
        // Holds whenever webView is non-null, since the field is declared as WebView.
        if (webView instanceof WebView) {
            WebViewInstrumentation.setWebViewClient((WebView) webView, webViewClient);
        } else {
            webView.setWebViewClient(webViewClient);
        }
        webView.loadUrl(url);
        VdsAgent.loadUrl((View) webView, url);

    }

    @Override
    protected void setListener() {

    }


    @Override
    protected void onDestroy() {
        webView.clearCache(true);
        webView.clearHistory();
        webView.clearView();
        webView.clearFocus();
        webView.destroy();
        super.onDestroy();
    }
}
