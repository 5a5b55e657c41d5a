/*
 * Base for splash screens: before creation it asks BaseActivity for full screen, no action bar and
 * portrait orientation.
 */
package com.dorvono.rxlibui.control.base.kjbaselib.kjactivity;

import android.view.KeyEvent;

/**
 * 闪屏页面基类
 */
public abstract class BaseSplashActivity extends BaseActivity {

	// 动画时长
	protected long animationDuration = 1000;

	public BaseSplashActivity() {
		// 启动类，全屏、无标题栏、竖屏
		setAllowFullScreen(true);
		setHiddenActionBar(true);
		setScreenOrientation(ScreenOrientation.VERTICAL);
	}

	/**
	 * Returns true for every key, not only back, so no key press reaches the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 如果为闪屏，需要屏蔽返回键
		return true;
	}

}
