/*
 * Calls a native module's @ReactMethod by module and method name through reflection. It also
 * serves as the Promise handed to such methods, keeping the last resolve value or reject message
 * in public fields for assertions.
 */
package com.kakao.topsales.rnmodule;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactMethod;

import java.lang.reflect.Method;

/** 测试里的 JS 端: 像桥那样按模块名、方法名调用 @ReactMethod, 并记下 Promise 的结果 */
public final class RnBridge implements Promise {

    /**
     * Both fields stay null until resolve or reject runs, and each new call overwrites the
     * previous value.
     */
    public Object resolved;
    public String rejected;

    private RnBridge() {
    }

    public static RnBridge promise() {
        return new RnBridge();
    }

    public static void call(ReactContext context, String module, String method, Object... args) throws Exception {
        Object m = context.getNativeModule(module);
        // getMethods includes public inherited methods. The first one with a matching name and
        // @ReactMethod is invoked, so overloads are not told apart. If args do not fit its
        // parameters, invoke throws.
        for (Method fn : m.getClass().getMethods()) {
            if (fn.getName().equals(method) && fn.isAnnotationPresent(ReactMethod.class)) {
                fn.invoke(m, args);
                return;
            }
        }
        throw new NoSuchMethodException(module + "." + method);
    }

    @Override
    public void resolve(Object value) {
        resolved = value;
    }

    @Override
    public void reject(String message) {
        rejected = message;
    }

    @Override
    public void reject(String code, String message) {
        // The two-argument form joins code and message as "code:message".
        rejected = code + ":" + message;
    }
}
