// Stand-in for ShareSDK: records each share (fields given, platform) in SHARED instead of sending it.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShareSDK {
    /** 已分享的内容, 按分享先后 */
    public static final List<Map<String, String>> SHARED = new ArrayList<>();
    private static Context appContext;

    public static void initSDK(Context context) { appContext = context.getApplicationContext(); }

    /** 记下一次分享, 返回分享到的平台 */
    public static Platform share(Map<String, String> fields) {
        SHARED.add(fields);
        return new Platform(fields.get("platform"));
    }
}
