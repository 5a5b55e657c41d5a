/*
 * Opens the two web screens by their ARouter paths and inspects them through Robolectric shadows.
 * The first test checks the URL the WebView actually loaded: the base URL followed by accesstoken,
 * time, sign and fixed source and agent parameters in that order. It also checks the header title
 * and that a kk: link is taken over by the WebView client. The second test waits for the share
 * label, opens the share popup, picks the third of five platforms and reads the entry it adds to
 * ShareSDK.SHARED.
 */
package com.kakao.topsales.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dorvono.rxlibui.support.http.BaseHttp;
import com.dorvono.rxlibui.utils.AbUserCenter;
import com.kakao.topsales.Host;
import com.topstech.saas.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import cn.sharesdk.framework.ShareSDK;

/** 网页与分享 */
@RunWith(RobolectricTestRunner.class)
public class WebTest extends Host {

    @Before
    public void setUp() {
        as(CONSULTANT);
    }

    @Test
    public void webViewLoadsTheSignedUrlWithItsTitle() throws Exception {
        ARouter.getInstance().build("/main/web/ActivityWebView", "main")
                .withString("url", BaseHttp.computerToolBaseUrl).withString("title", "小工具")
                .navigation(RuntimeEnvironment.getApplication());
        Activity a = nextScreen();
        WebView web = a.findViewById(R.id.web_view);
        String url = shadowOf(web).getLastLoadedUrl();
        // Only the prefix and the suffix are asserted because time and sign change with every
        // load. The URL is the assertion message, so a failure shows it.
        assertTrue(url, url.startsWith(BaseHttp.computerToolBaseUrl + "?accesstoken=" + AbUserCenter.getAccessToken() + "&time="));
        assertTrue(url, url.contains("&sign=") && url.endsWith("&source=admin&_agent=android"));
        // The title comes from the title extra. A true result from shouldOverrideUrlLoading below
        // means the client handles the kk: link itself rather than loading it.
        assertEquals("小工具", ((TextView) a.findViewById(com.kakao.baseplatform.R.id.tv_header_title)).getText().toString());
        // 无调用方传 from：kk: 链接不得崩溃
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "kk:switch?type=0"));
    }

    @Test
    public void shareWebViewSharesTheBuildingThroughTheChosenPlatform() throws Exception {
        ARouter.getInstance().build("/main/web/ActivityShareWebView", "main")
                .withString("url", BaseHttp.getBuildingShareUrl()).withString("title", "我的楼盘")
                .navigation(RuntimeEnvironment.getApplication());
        Activity a = nextScreen();
        TextView share = a.findViewById(com.kakao.baseplatform.R.id.tv_header_right);
        // The share label is polled rather than read once, because it appears after the screen has
        // started.
        waitFor(() -> "分享".contentEquals(share.getText()));
        share.performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView platforms = pop.getContentView().findViewById(R.id.recycler_share);
        assertEquals(5, platforms.getAdapter().getItemCount());
        // Counting before the click lets the test find its own entry at index before, even when
        // earlier tests left entries in SHARED.
        int before = ShareSDK.SHARED.size();
        // Position 2 is the third platform in the popup; the assertions below expect it to be
        // recorded as Wechat.
        clickItem(platforms, 2);
        assertEquals(before + 1, ShareSDK.SHARED.size());
        Map<String, String> shared = ShareSDK.SHARED.get(before);
        assertEquals("Wechat", shared.get("platform"));
        assertEquals("星河湾·锦园", shared.get("title"));
        assertEquals("地铁口精装小高层，南北通透，三房两厅。", shared.get("text"));
        // The shared URL must begin with the building share URL plus the user token as uk;
        // anything after that is not checked.
        assertTrue(shared.get("url").startsWith(BaseHttp.getBuildingShareUrl() + "?uk=" + AbUserCenter.getUserToken()));
    }
}
