// Stand-in for React Native's ReactContext: the app context plus the bridge's native modules, the current
// activity, and the events emitted to JS (kept in order, readable with getEmittedEvents()).
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReactContext extends ContextWrapper {
    private final Map<String, NativeModule> modules = new LinkedHashMap<>();
    private final List<Object[]> emittedEvents = new ArrayList<>();
    private Activity currentActivity;

    public ReactContext(Context base) { super(base); }

    public void addNativeModule(NativeModule module) { modules.put(module.getName(), module); }

    /** JS 端按名字取原生模块 */
    public NativeModule getNativeModule(String name) { return modules.get(name); }

    public Activity getCurrentActivity() { return currentActivity; }

    public void setCurrentActivity(Activity activity) { currentActivity = activity; }

    /** 发往 JS 的事件: 每项 {事件名, 数据} */
    public List<Object[]> getEmittedEvents() { return emittedEvents; }

    public <T> T getJSModule(Class<T> type) {
        if (type != DeviceEventManagerModule.RCTDeviceEventEmitter.class) throw new IllegalArgumentException(type.getName());
        return type.cast(new DeviceEventManagerModule.RCTDeviceEventEmitter() {
            @Override
            public void emit(String eventName, Object data) { emittedEvents.add(new Object[]{eventName, data}); }
        });
    }
}
