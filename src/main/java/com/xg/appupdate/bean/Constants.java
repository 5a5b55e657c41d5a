/*
 * Picks the version-check endpoint: the release URL only when UpdateService.sCurrentEnv is
 * RELEASE, and the test URL otherwise, including when it is null.
 */
package com.xg.appupdate.bean;

import com.xg.appupdate.enums.UpdateEnv;
import com.xg.appupdate.utils.UpdateService;

public class Constants {

    public static String  getUpdateUrl() {
        String url = "";
        if (UpdateEnv.RELEASE == UpdateService.sCurrentEnv) {
            url = "https://update.example/api/version/getlatest";
        } else {
            url = "http://test.update.example/api/version/getlatest";
        }
        return url;
    }
}
