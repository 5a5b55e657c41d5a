/*
 * Holds a mutable global fallback image URL, empty by default, that SharePop.showShare reads.
 */
package cn.sharesdk.onekeyshare.share;

public class BFileUtil {
    public static String iconUrl = "";
}
