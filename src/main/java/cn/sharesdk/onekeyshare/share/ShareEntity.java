/*
 * Serializable holder for a share's link, image URL, title, text and moment text, read by
 * SharePop.showShare. Every getter returns an empty string for a null field, so readers never see
 * null.
 */
package cn.sharesdk.onekeyshare.share;

import java.io.Serializable;

public class ShareEntity implements Serializable{

    private String mUrl;
    private String mImageUrl;
    private String mTitle;
    private String mContent;
    private String momentContent;
    /**
     * Leaves all fields null. Setters fill them in, and until then the getters report them as
     * empty strings.
     */
    public ShareEntity(){

    }
    /**
     * momentContent stays null here, so getMomentContent returns an empty string and showShare
     * skips setting it.
     */
    public ShareEntity(String mUrl, String mImageUrl, String mTitle, String mContent) {
        this.mUrl = mUrl;
        this.mImageUrl = mImageUrl;
        this.mTitle = mTitle;
        this.mContent = mContent;
    }

    public ShareEntity(String mUrl, String mImageUrl, String mTitle, String mContent, String momentContent) {
        this.mUrl = mUrl;
        this.mImageUrl = mImageUrl;
        this.mTitle = mTitle;
        this.mContent = mContent;
        this.momentContent = momentContent;
    }

    public String getmUrl() {
        return mUrl== null ? "" : mUrl;
    }

    /**
     * Setters store null as given, and the getters mask it.
     */
    public void setmUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    public String getmImageUrl() {
        return mImageUrl == null ? "" : mImageUrl;
    }

    public void setmImageUrl(String mImageUrl) {
        this.mImageUrl = mImageUrl;
    }

    public String getmTitle() {
        return mTitle == null ? "" : mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getmContent() {
        return mContent == null ? "" : mContent;
    }

    public void setmContent(String mContent) {
        this.mContent = mContent;
    }

    public String getMomentContent() {
        return momentContent == null ? "" : momentContent;
    }

    public void setMomentContent(String momentContent) {
        this.momentContent = momentContent;
    }
}
