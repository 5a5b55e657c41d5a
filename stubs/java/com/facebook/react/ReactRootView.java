// Stand-in for React Native's ReactRootView: the view a JS component would render into (empty on this host);
// starting the application creates the instance's context if it isn't there yet.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class ReactRootView extends FrameLayout {
    private ReactInstanceManager instanceManager;
    private String moduleName;

    public ReactRootView(Context context) { super(context); }

    public void startReactApplication(ReactInstanceManager manager, String moduleName, Bundle initialProperties) {
        this.instanceManager = manager;
        this.moduleName = moduleName;
        if (!manager.hasStartedCreatingInitialContext()) manager.createReactContextInBackground();
    }

    public void unmountReactApplication() {
        instanceManager = null;
        moduleName = null;
    }
}
