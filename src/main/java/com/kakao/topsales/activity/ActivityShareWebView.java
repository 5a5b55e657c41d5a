/*
 * Shows a web page in a WebView with a share button for the currently selected building. initData
 * reads the title and url extras and builds a separate share link from the raw url. It then
 * secures the url, adds the user token, configures the WebView, installs a client that filters
 * navigation, loads the page and requests the building's share info. When that request answers,
 * the header's right text becomes 分享 and opens SharePop with the share link. The back button steps
 * back through web history and sets isLoad, so the next finished page runs initialize() again.
 */
package com.kakao.topsales.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import cn.sharesdk.onekeyshare.share.ShareEntity;
import cn.sharesdk.onekeyshare.share.SharePop;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blueware.agent.android.instrumentation.webview.WebViewInstrumentation;
import com.blueware.agent.android.util.performance.PelrovoWebViewClientApi;
import com.blueware.agent.android.util.performance.PelrovoWebViewClientApiImpl;
import com.blueware.agent.android.util.performance.WebViewAdapterFactory;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topsales.activity.base.BaseActivity;
import com.kakao.topsales.bean.ShareBuilding;
import com.kakao.topsales.http.MainApi;
import com.kakao.topsales.utils.UrlSecurityUtil;
import com.dorvono.dorvono.component.http.HttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbSharedUtil;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.dorvono.rxlibui.utils.AbUserCenter;
import com.topstech.saas.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;

@Route(path = "/main/web/ActivityShareWebView")
public class ActivityShareWebView extends BaseActivity {

    private RelativeLayout   progress;
    private String           url;
    private String           title;
    private WebView          webView;
    private WebSettings      webSettings;
    /**
     * Filled by the share-info response; the share click does nothing while this is null.
     */
    private ShareBuilding    shareBuilding;
    /**
     * Starts empty, so the share entity gets an empty link when no url extra was given.
     */
    private String           shareUrl = "";
    /**
     * Set by the back button and cleared in onPageFinished, so initialize() runs once more on the
     * page that history returns to.
     */
    private boolean          isLoad;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_share_web_view);
    }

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
                    // initialize() is called on the page being left, and isLoad makes
                    // onPageFinished call it again on the page that goBack restores.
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
            // setShareUrl reads the extra again itself, so the share link never carries the
            // changes made to url on the next lines.
            setShareUrl();
        }
        url = UrlSecurityUtil.getSafeAkUrl(url);
        url = url + "&uk=" + AbUserCenter.getUserToken();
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

        WebViewClient webViewClient = new WebViewClient() {
            // Created lazily by whichever callback runs first, then shared by both.
            private PelrovoWebViewClientApi pelroVoApi;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (pelroVoApi == null)
                    pelroVoApi = PelrovoWebViewClientApiImpl.newApi(WebViewAdapterFactory.newWebViewAdapter(view));

                if (pelroVoApi.shouldOverrideUrlLoading(WebViewAdapterFactory.newWebViewAdapter(view), url)) {

                } else if (url.startsWith("http") && (!url.contains("apitops")) && (!url.contains("tops001"))) {
                    // 外部http链接不在本页面加载
                } else if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                    VdsAgent.loadUrl((View) view, url);

                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (pelroVoApi == null)
                    pelroVoApi = PelrovoWebViewClientApiImpl.newApi(WebViewAdapterFactory.newWebViewAdapter(view));

                pelroVoApi.onPageFinished(WebViewAdapterFactory.newWebViewAdapter(view), url);


                progress.setVisibility(View.GONE);
                // The activity's url field, which the parameter shadows here, is updated to the
                // page that finished loading.
                ActivityShareWebView.this.url = url;
                super.onPageFinished(view, ActivityShareWebView.this.url);
                // isLoad is cleared before the script runs, so only the first page finished after
                // a back press gets the extra initialize() call.
                if (isLoad) {
                    isLoad = false;
                    webView.loadUrl("javascript:initialize()");
                    VdsAgent.loadUrl((View) webView, "javascript:initialize()");

                }
            }
        };
        // The field is declared as WebView, so this test holds whenever webView is non-null, and
        // the client is then installed through WebViewInstrumentation.
        if (webView instanceof WebView) {
            WebViewInstrumentation.setWebViewClient((WebView) webView, webViewClient);
        } else {
            webView.setWebViewClient(webViewClient);
        }
        webView.loadUrl(url);
        VdsAgent.loadUrl((View) webView, url);
        // The share-info request starts right after the load is issued; the share button appears
        // only when it answers.
        getBulidingDetail();
    }

    @Override
    protected void setListener() {

    }

    private void setShareUrl() {
        shareUrl = getIntent().getStringExtra("url");
        if (AbStringUtils.isNullOrEmpty(shareUrl)) {
            shareUrl = "";
        } else {
            String shildsp = "?";
            if (shareUrl.contains("?") && shareUrl.contains("=")) {
                shildsp = "&";
            }
            String uk = AbUserCenter.getUserToken();
            String time = getCurrentTimeZone();
            shareUrl = shareUrl + shildsp + "uk=" + uk + "&time=" + time;
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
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

    public void getBulidingDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("buildingKid", "" + AbUserCenter.getCurrentSelectBuilding().getKid());
        Observable mObservable = MainApi.getInstance().getBuildShareInfo(params)
                .doOnSubscribe(this);
        // bindToLifecycleDestroy ties the subscription to this activity's destruction, and
        // NetSubscriber is handed netWorkLoading for the request.
        AbRxJavaUtils.toSubscribe(mObservable, bindToLifecycleDestroy(), new NetSubscriber<ShareBuilding>(netWorkLoading) {
            @Override
            public void onNext(HttpResult<ShareBuilding> shareBuildingHttpResult) {
                shareBuilding = shareBuildingHttpResult.getData();
                headerBar.setRightText("分享");
                setOnclickLis(headerBar.getRightText(), new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (shareBuilding != null) {
                            // The description falls back to the building title when the
                            // introduction is empty, and the link is shareUrl, which may be empty.
                            ShareEntity entity = new ShareEntity(shareUrl, shareBuilding.getLogo(), shareBuilding.getTitle(),
                                    TextUtils.isEmpty(shareBuilding.getBuildingIntroduction()) ? shareBuilding.getTitle() : shareBuilding.getBuildingIntroduction());

                            SharePop sharePop = new SharePop(ActivityShareWebView.this, entity);
                            sharePop.showPop(getWindow().getDecorView());
                        }


                    }
                });
            }
        });
    }

    /**
     * 获取时间戳
     */
    public static String getCurrentTimeZone() {
        // Despite its name, this returns a 17-digit local timestamp, not a zone. The stored
        // CorrentTimeChange offset, 0 when absent, is added in milliseconds before formatting, so
        // an offset of 1500 puts the result 1.5 seconds ahead of the device clock.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        Date d = new Date(System.currentTimeMillis());
        long millSeconds = d.getTime() + AbSharedUtil.getLong(AbSharedUtil.SConstant.CorrentTimeChange, 0L);
        d.setTime(millSeconds);
        return sdf.format(d);
    }
}
