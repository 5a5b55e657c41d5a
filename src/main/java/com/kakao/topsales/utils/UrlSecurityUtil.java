/*
 * Appends authentication parameters to an H5 URL: the access token, a corrected timestamp, an MD5
 * signature over the token, the timestamp and a fixed key, the app version, the fixed source
 * "admin" and an android agent tag. The timestamp is read once, so the signed time and the sent
 * time match.
 */
package com.kakao.topsales.utils;

import com.dorvono.dorvono.utils.AbMD5;
import com.dorvono.dorvono.utils.AbSharedUtil;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbSystemTool;
import com.dorvono.rxlibui.utils.AbUserCenter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UrlSecurityUtil {

    public static String getSafeAkUrl(String url) {
        // A null or empty URL is returned as given.
        if (!AbStringUtils.isNullOrEmpty(url)) {
            String link = "?";
            // A URL counts as already having a query only if it contains both "?" and "=".
            // Otherwise "?" is used as the separator.
            if(url.contains("?") && url.contains("=")){
                link = "&";
            }
            String accessToken = AbUserCenter.getAccessToken();//用户访问令牌
            String timeZone = getCurrentTimeZone(); //时间戳
            String sign = AbMD5.stringToMD5(accessToken + timeZone + "YOUR_H5_AUTH_KEY"); //签名
            String appversion = AbSystemTool.getAppVersion(); //版本号
            String source = getSourceString();
            url = url + link + "accesstoken=" + accessToken + "&time=" + timeZone + "&sign=" + sign +
                    "&appversion=" + appversion + "&source=" + source + "&_agent=android";
        }
        return url;
    }
    public static String getSourceString() {
        return "admin";
    }

    public static String getCurrentTimeZone() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");//设置日期格式   yyyyMMddHHmmssSSS   //毫秒
        Date newdate = new Date(System.currentTimeMillis());
        long currentTime = newdate.getTime();
        // A stored offset in milliseconds, 0 by default, is added to the device time before
        // formatting. For example, an offset of 1500 turns 12:00:00.000 into 12:00:01.500.
        currentTime += AbSharedUtil.getLong(AbSharedUtil.SConstant.CorrentTimeChange, 0L);
        newdate.setTime(currentTime);
        return sdf.format(newdate);
    }
}
