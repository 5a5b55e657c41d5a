/*
 * Hosts a React Native component named by the subclass and reports progress to an optional
 * RnLoadingState. onCreate reports the start; in developer mode on Android M and later without
 * overlay permission it reports that and waits, and otherwise it loads the component. loadApp
 * creates the root view once and reports JS loading; when the React context is ready it checks for
 * JS, shows the root view and resumes the host. A non-null mReactRootView marks a started app, and
 * only then are lifecycle calls, results and back presses forwarded to React.
 */
package com.kakao.topsales.rnmodule;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import java.io.IOException;
import java.util.Arrays;

/**
 * React Native 宿主页: 通过 RnLoadingState 报告页面启动、悬浮窗权限、JS文件加载各状态, 再加载 JS 组件
 */
public abstract class OverlayReactActivity extends Activity implements DefaultHardwareBackBtnHandler {

    /** 悬浮窗权限设置页请求码 */
    private static final int OVERLAY_PERMISSION_REQUEST_CODE = 1111;
    /** 打包进 assets 的 JS 文件 */
    private static final String JS_BUNDLE = "index.android.bundle";

    /**
     * To receive onActivityStart and the overlay callbacks, the listener has to be set before
     * onCreate runs.
     */
    private RnLoadingState mRnLoadingState;
    private ReactRootView mReactRootView;
    /** 等待 React 上下文建好的监听, 页面销毁时注销 */
    private ReactInstanceManager.ReactInstanceEventListener mInitListener;

    protected abstract String getMainComponentName();

    public void setRnLoadingStateLis(RnLoadingState rnLoadingState) {
        mRnLoadingState = rnLoadingState;
    }

    protected ReactNativeHost getReactNativeHost() {
        return ((ReactApplication) getApplication()).getReactNativeHost();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mRnLoadingState != null) {
            mRnLoadingState.onActivityStart();
        }
        // 开发模式的错误弹框需要悬浮窗权限
        if (getReactNativeHost().getUseDeveloperSupport() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && !Settings.canDrawOverlays(this)) {
            // Nothing loads here; onActivityResult with OVERLAY_PERMISSION_REQUEST_CODE checks the
            // permission again and loads the component or reports failure.
            if (mRnLoadingState != null) {
                mRnLoadingState.onOverlayStart();
            }
        } else if (getMainComponentName() != null) {
            loadApp(getMainComponentName());
        }
    }

    protected void loadApp(String appKey) {
        // Guards against a second load, for example an onActivityResult arriving after onCreate
        // already loaded.
        if (mReactRootView != null) {
            return;
        }
        if (mRnLoadingState != null) {
            mRnLoadingState.onJsLoadingStart();
        }
        final ReactInstanceManager manager = getReactNativeHost().getReactInstanceManager();
        mReactRootView = new ReactRootView(this);
        // No context yet means the React instance is still starting, so completion is awaited
        // through a listener; an existing context lets JS be checked right away.
        if (manager.getCurrentReactContext() == null) {
            mInitListener = new ReactInstanceManager.ReactInstanceEventListener() {
                @Override
                public void onReactContextInitialized(ReactContext context) {
                    // Removed on first use, so later context re-creations do not call onJsLoaded
                    // again.
                    manager.removeReactInstanceEventListener(this);
                    onJsLoaded();
                }
            };
            manager.addReactInstanceEventListener(mInitListener);
            mReactRootView.startReactApplication(manager, appKey, null);
        } else {
            mReactRootView.startReactApplication(manager, appKey, null);
            onJsLoaded();
        }
    }

    private void onJsLoaded() {
        boolean loaded;
        // Outside developer mode, JS counts as loaded only if the bundle file sits at the root of
        // the assets; a listing failure counts as not loaded.
        try {
            // 开发模式下 JS 由开发服务器提供, 上下文建好即已加载
            loaded = getReactNativeHost().getUseDeveloperSupport() || Arrays.asList(getAssets().list("")).contains(JS_BUNDLE);
        } catch (IOException e) {
            loaded = false;
        }
        if (mRnLoadingState != null) {
            mRnLoadingState.onJsLoadingEnd(loaded);
        }
        if (loaded) {
            setContentView(mReactRootView);
        }
        getReactNativeHost().getReactInstanceManager().onHostResume(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mReactRootView != null) {
            getReactNativeHost().getReactInstanceManager().onHostResume(this, this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mReactRootView != null) {
            getReactNativeHost().getReactInstanceManager().onHostPause(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a started app has React state to tear down: the root view is unmounted and cleared,
        // and then the host is destroyed.
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
            mReactRootView = null;
            getReactNativeHost().getReactInstanceManager().removeReactInstanceEventListener(mInitListener);
            getReactNativeHost().getReactInstanceManager().onHostDestroy(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The overlay settings result is handled only while nothing is loaded; once the app runs,
        // every result goes to React.
        if (requestCode == OVERLAY_PERMISSION_REQUEST_CODE && mReactRootView == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
                if (mRnLoadingState != null) {
                    mRnLoadingState.onOverlayFail();
                }
            } else if (getMainComponentName() != null) {
                loadApp(getMainComponentName());
            }
        } else if (mReactRootView != null) {
            getReactNativeHost().getReactInstanceManager().onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back presses go to React, which falls back to invokeDefaultOnBackPressed when JS does
        // not handle them; before loading, the activity closes normally.
        if (mReactRootView != null) {
            getReactNativeHost().getReactInstanceManager().onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }
}
