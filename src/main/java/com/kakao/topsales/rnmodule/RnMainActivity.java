/*
 * React Native host screen routed at "/rnmodule/activity/rnmain" that loads the "RNforSaaS" JS
 * component. It is also its own RnLoadingState listener, so the loading callbacks from the
 * superclass change a placeholder built from RnEmptyMode. onActivityStart swaps that placeholder
 * in as the content view. The overlay callbacks make it tappable, and a tap either asks for the
 * draw-over-apps permission or loads the app. The JS loading callbacks only change its text.
 */
package com.kakao.topsales.rnmodule;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.dorvono.component.permiss.SettingsCompat;
import com.dorvono.dorvono.utils.AbLazyLogger;

@Route(path = "/rnmodule/activity/rnmain")
public class RnMainActivity extends OverlayReactActivity implements RnLoadingState {
    private View emptyView;
    private RnEmptyMode mRnEmptyMode;

    @Override
    protected String getMainComponentName() {
        return "RNforSaaS";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The listener and the placeholder are set up before super.onCreate so that any loading
        // callback made during the superclass's onCreate finds mRnEmptyMode already built; without
        // this it would be null.
        setRnLoadingStateLis(this);
        mRnEmptyMode = new RnEmptyMode();
        emptyView = mRnEmptyMode.createView(RnMainActivity.this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AbLazyLogger.d("onActivityResult");
    }

    @Override
    public void onActivityStart() {
        AbLazyLogger.d("onActivityStart");
        mRnEmptyMode.setEmptyData("加载中....", null);
        // From here the placeholder covers the screen, and the later callbacks only change its
        // text and click action.
        setContentView(emptyView);
    }

    @Override
    public void onOverlayStart() {
        mRnEmptyMode.setEmptyData("点击开启悬浮窗权限", new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                boolean overlayPermissionNeeded = false;
                // The permission is requested only when all three conditions hold: developer
                // support is on, the device runs Android M or later, and drawing over other apps
                // is not yet allowed. Request code 1111 links the settings result back to
                // onActivityResult.
                if (getReactNativeHost().getUseDeveloperSupport() &&
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                        !Settings.canDrawOverlays(RnMainActivity.this)) {
                    // SYSTEM_ALERT_WINDOW permission not granted
                    overlayPermissionNeeded = true;
                    SettingsCompat.manageDrawOverlaysForResult(RnMainActivity.this, 1111);
                }

                // The app is loaded only when no permission request was just started; otherwise
                // the user returns from settings first.
                if (getMainComponentName() != null &&!overlayPermissionNeeded) {
                    loadApp(getMainComponentName());
                }
            }
        });
    }

    @Override
    public void onOverlayFail() {
        AbLazyLogger.d("onOverlayFail");
        mRnEmptyMode.setEmptyData("请开启悬浮窗权限", new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                boolean overlayPermissionNeeded = false;
                // Same check as in onOverlayStart; only the text shown differs.
                if (getReactNativeHost().getUseDeveloperSupport() &&
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                        !Settings.canDrawOverlays(RnMainActivity.this)) {
                    // SYSTEM_ALERT_WINDOW permission not granted
                    overlayPermissionNeeded = true;
                    SettingsCompat.manageDrawOverlaysForResult(RnMainActivity.this, 1111);
                }

                if (getMainComponentName() != null &&!overlayPermissionNeeded) {
                    loadApp(getMainComponentName());
                }
            }
        });
    }

    @Override
    public void onJsLoadingStart() {
        AbLazyLogger.d("onJsLoadingStart");
        // Passing null removes any earlier tap action, so the placeholder cannot start a second
        // load while the JS is loading.
        mRnEmptyMode.setEmptyData("文件加载中....", null);
    }

    @Override
    public void onJsLoadingEnd(boolean isLoadSuccess) {
        AbLazyLogger.d("onJsLoadingEnd");
        // Success and failure only change the text; neither state sets a tap action, so there is
        // no retry from this screen.
        if(isLoadSuccess){
            mRnEmptyMode.setEmptyData("文件加载完成", null);
        }else{
            mRnEmptyMode.setEmptyData("文件加载错误", null);
        }
    }
}
