/*
 * Maps each share target to the name string that SharePop passes to OnekeyShare.setPlatform.
 */
package cn.sharesdk.onekeyshare.share;

public enum SharePlatform {
    /**
     * WEBCHAT_FRIENDS holds the friends name and WEBCHAT holds the moments name; SharePop pairs
     * them with WXFriends and WXCircle.
     */
    WEBCHAT_FRIENDS("Wechat"),
    WEBCHAT("WechatMoments"),
    WechatFavorite("WechatFavorite"),
    SINA_WEIBO("SinaWeibo"),
    QQ_FRIENDS("QQ"),
    QQ_ZONE("QZone");

    private String value;

    SharePlatform(String value){
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
