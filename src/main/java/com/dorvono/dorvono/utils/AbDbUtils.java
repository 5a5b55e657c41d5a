/*
 * getInstance returns a LiteOrm database named after the host's user token, or "xutils" when the
 * token is empty. The instance is cached and reused while that name matches.
 */
package com.dorvono.dorvono.utils;

import android.text.TextUtils;

import com.litesuits.orm.LiteOrm;
import com.dorvono.dorvono.config.BaseLibConfig;

/**
 * 数据库工具
 *
 */
public class AbDbUtils {
    private static String defaultDbName = "xutils";
    static LiteOrm liteOrm;

    public static LiteOrm getInstance() {
        String dbName = BaseLibConfig.mExtPluginImpl.getUserToken();
        if (TextUtils.isEmpty(dbName)) {
            dbName = defaultDbName;
        }
        if (liteOrm == null) {
            liteOrm = LiteOrm.newSingleInstance(BaseLibConfig.getContext(), dbName);
        } else if (!TextUtils.equals(liteOrm.getDataBaseConfig().dbName, dbName)) {
            liteOrm.close();
            liteOrm = LiteOrm.newSingleInstance(BaseLibConfig.getContext(), dbName);
        }
        liteOrm.setDebugged(true);
        return liteOrm;
    }
}
