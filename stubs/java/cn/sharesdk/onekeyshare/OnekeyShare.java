// Stand-in for ShareSDK's OnekeyShare (the project's copy, with its own setShareCallback/setMomentContent):
// show() records the share with ShareSDK and answers the ShareCallback as a completed share.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import java.util.LinkedHashMap;
import java.util.Map;

public class OnekeyShare {
    private final Map<String, String> fields = new LinkedHashMap<>();
    private ShareCallback shareCallback;
    private boolean dialogMode, disableSSO;

    public void setTitle(String title) { fields.put("title", title); }
    public void setTitleUrl(String url) { fields.put("titleUrl", url); }
    public void setText(String text) { fields.put("text", text); }
    public void setImageUrl(String url) { fields.put("imageUrl", url); }
    public void setUrl(String url) { fields.put("url", url); }
    public void setSite(String site) { fields.put("site", site); }
    public void setSiteUrl(String url) { fields.put("siteUrl", url); }
    public void setMomentContent(String content) { fields.put("momentContent", content); }
    public void setPlatform(String platform) { fields.put("platform", platform); }
    public void setDialogMode() { dialogMode = true; }
    public void disableSSOWhenAuthorize() { disableSSO = true; }
    public void setShareCallback(ShareCallback callback) { shareCallback = callback; }

    /**
     * Shows no share menu and sends nothing: it records a copy of the fields and reports success,
     * unlike OnekeyShare, which opens a share UI.
     */
    public void show(Context context) {
        Platform platform = ShareSDK.share(new LinkedHashMap<>(fields));
        if (shareCallback != null) shareCallback.onShareSuccess(platform);
    }
}
