/*
 * Single shared poster that sends messages to EventBus's default bus.
 */
package com.dorvono.dorvono.component.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * 基于EventBus的类似MessageBus类用于页面非交易报文通知
 *
 */

public class TViewWatcher {

    private static TViewWatcher watcher = new TViewWatcher();

    /**
     * Returns the same eagerly created instance on every call.
     */
    public static TViewWatcher newInstance(){
        return watcher;
    }

    /**消息投递，所有注册了的类收到回馈*/
    public void notifyAll(BaseResponse message){
        // Delivery goes to subscribers registered on the default bus for the message's type.
        EventBus.getDefault().post(message);
    }

}
