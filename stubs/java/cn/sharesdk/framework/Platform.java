// Stand-in for ShareSDK's Platform (ShareSDK is not served by any registry): a named share target.
package cn.sharesdk.framework;

public class Platform {
    private final String name;

    Platform(String name) { this.name = name; }

}
