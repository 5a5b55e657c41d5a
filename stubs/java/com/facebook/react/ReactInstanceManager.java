// Stand-in for React Native's ReactInstanceManager. No JS engine runs on this host: creating the context builds
// the native half of the bridge (every package's native modules, by name) and tells the listeners it is ready.
// The host's activity, resume/pause state and back handling are kept as the real one keeps them.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManager {
    public interface ReactInstanceEventListener {
        void onReactContextInitialized(ReactContext context);
    }

    private final Application application;
    private final List<ReactPackage> packages;
    private final List<ReactInstanceEventListener> listeners = new ArrayList<>();
    private ReactApplicationContext currentContext;
    private DefaultHardwareBackBtnHandler backBtnHandler;

    ReactInstanceManager(Application application, List<ReactPackage> packages) {
        this.application = application;
        this.packages = packages;
    }

    public ReactContext getCurrentReactContext() { return currentContext; }

    public void addReactInstanceEventListener(ReactInstanceEventListener l) { listeners.add(l); }

    public void removeReactInstanceEventListener(ReactInstanceEventListener l) { listeners.remove(l); }

    public boolean hasStartedCreatingInitialContext() { return currentContext != null; }

    public void createReactContextInBackground() {
        ReactApplicationContext context = new ReactApplicationContext(application);
        for (ReactPackage p : packages) {
            for (NativeModule m : p.createNativeModules(context)) context.addNativeModule(m);
        }
        currentContext = context;
        for (ReactInstanceEventListener l : new ArrayList<>(listeners)) l.onReactContextInitialized(context);
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler handler) {
        backBtnHandler = handler;
        if (currentContext != null) currentContext.setCurrentActivity(activity);
    }

    public void onHostPause(Activity activity) { }

    public void onHostDestroy(Activity activity) {
        if (currentContext != null && currentContext.getCurrentActivity() == activity) currentContext.setCurrentActivity(null);
    }

    /** 项目的原生模块不监听 Activity 结果, 无需转交 */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) { }

    /** JS 端不处理返回键, 交回原生默认处理 */
    public void onBackPressed() {
        if (backBtnHandler != null) backBtnHandler.invokeDefaultOnBackPressed();
    }
}
