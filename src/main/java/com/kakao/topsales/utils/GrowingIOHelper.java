/*
 * Starts the GrowingIO analytics SDK with a fixed project id, URL scheme and channel, with debug
 * mode off and every fragment tracked, and can later tag the session with the logged-in user's
 * kid.
 */
package com.kakao.topsales.utils;

import android.app.Application;

import com.growingio.android.sdk.collection.Configuration;
import com.growingio.android.sdk.collection.GrowingIO;
import com.dorvono.rxlibui.bean.UserBean;
import com.dorvono.rxlibui.utils.AbUserCenter;

public class GrowingIOHelper {


    public static void init(Application context) {
        GrowingIO.startWithConfiguration(context, new Configuration("YOUR_GROWINGIO_PROJECT_ID")
                .setURLScheme("growing.YOUR_GROWINGIO_URL_SCHEME")
                .setChannel("通用市场")

                .setDebugMode(false)

                .trackAllFragments());
    }

    public static void setUserInfo() {
        UserBean userBean = AbUserCenter.getUser();
        // When no user is logged in, nothing is set, so calling this before login has no effect.
        if (userBean != null) {
            GrowingIO.getInstance().setUserId(String.valueOf(userBean.getKid()));
        }
    }


}
