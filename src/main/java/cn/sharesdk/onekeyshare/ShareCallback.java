/*
 * Single-method listener that SharePop hands to OnekeyShare, receiving the share library's
 * Platform on success.
 */
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareCallback {

    void onShareSuccess(Platform platformName);
}
