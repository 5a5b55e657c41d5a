/*
 * Read-only building share data: a logo string, a title and an introduction, with capitalized
 * field names.
 */
package com.kakao.topsales.bean;

/**
 * 楼盘分享信息
 */
public class ShareBuilding {

    private String Logo;
    private String Title;
    private String BuildingIntroduction;

    public String getLogo() {
        return Logo;
    }

    public String getTitle() {
        return Title;
    }

    public String getBuildingIntroduction() {
        return BuildingIntroduction;
    }
}
