/*
 * Holds one entry of the share panel: a name, an int icon value, a title and an int type, set once
 * in the constructor and then only read through getters.
 */
package cn.sharesdk.onekeyshare.share;

/**
 * 分享面板中的一个平台（名称、图标、标题、类型）
 */
public class Platform {

    private String name;
    private int ico;
    private String title;
    private int type;

    public Platform(String name, int ico, String title, int type) {
        this.name = name;
        this.ico = ico;
        this.title = title;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getIco() {
        return ico;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
}
