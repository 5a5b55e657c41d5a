/*
 * Turns a message from the JavaScript side into a BaseResponse event and hands it to the
 * TViewWhatcher-style watcher from TViewWatcher.newInstance(). The single code is used as both
 * what and cmd, and a null or empty string leaves data unset.
 */
package com.kakao.topsales.rnmodule;

import android.text.TextUtils;

import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;

public class BSEventTool {
    public static void sendEventFromJs(int what,String objString){
        BaseResponse baseResponse = new BaseResponse<>();
        baseResponse.setWhat(what);
        baseResponse.setCmd(what);
        if(!TextUtils.isEmpty(objString)){
            baseResponse.setData(objString);
        }
        TViewWatcher.newInstance().notifyAll(baseResponse);
    }
}
