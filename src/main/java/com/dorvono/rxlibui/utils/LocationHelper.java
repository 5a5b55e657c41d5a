/*
 * Persists location fixes in shared preferences. A fix that has coordinates and comes from a
 * location source is stored under "address_location" when it has an address, and under
 * "no_address_info_loction" when it does not. Both paths stamp the update time first. Only the
 * first address save, when nothing was cached yet, also sends ACT_LOCATION_NOTICE to TViewWatcher
 * listeners. restoreLocationAddress reads the address entry back.
 */
package com.dorvono.rxlibui.utils;

import com.google.gson.Gson;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.utils.AbSharedUtil;
import com.dorvono.rxlibui.model.TopLocation;

/**
 * 位置信息存储帮助类
 */
public class LocationHelper {
    /**
     * 保存位置信息到SharedPreferences
     */
    public static void saveLocationAddress(TopLocation location) {
        //需要定位坐标正确，来源是定位
        if (location != null && location.hasCoordinates() && location.isFromLocation()) {
            //当前的定位没有地址信息，保存无地址位置信息
            if (!location.hasAddress()) {
                saveLocationNoAddress(location);
            } else {
                location.setUpdateTime(System.currentTimeMillis());
                // The cache is read before the new value is written, so the notice fires only on
                // the transition from no stored address to a stored one; later saves overwrite
                // quietly.
                TopLocation cache = restoreLocationAddress();
                //如果之前没有信息需要发送位置信息更新的广播消息
                if (cache == null) {
                    Gson gson = new Gson();
                    AbSharedUtil.putString("address_location", gson.toJson(location));

                    BaseResponse loc = new BaseResponse<>();
                    loc.setWhat(ITranCode.ACT_LOCATION_NOTICE);
                    TViewWatcher.newInstance().notifyAll(loc);

                } else {
                    Gson gson = new Gson();
                    AbSharedUtil.putString("address_location", gson.toJson(location));
                }
            }
        }
    }

    /**
     * 从SharedPreferences中获取位置信息，如果没有有效位置信息，返回null
     */
    public static TopLocation restoreLocationAddress() {
        TopLocation location;
        String addrJSON = AbSharedUtil.getString("address_location", "");
        // An empty or missing entry returns null, which callers such as saveLocationAddress treat
        // as "no cached address yet".
        if (addrJSON == null || addrJSON.length() < 1) {
            return null;
        }
        location = TopLocation.createFromJSONString(addrJSON);
        return location;
    }

    /**
     * 如果获取位置信息时没有地址则保存在这里，为重新获取地址信息做准备
     *
     * @param location 无地址的location
     */
    public static void saveLocationNoAddress(TopLocation location) {
        // Unlike the address path, this does not require the fix to come from a location source;
        // it only needs coordinates.
        if (location != null && location.hasCoordinates()) {
            location.setUpdateTime(System.currentTimeMillis());
            Gson gson = new Gson();
            AbSharedUtil.putString("no_address_info_loction", gson.toJson(location));
        }
    }
}
