/*
 * Base activity that runs a fixed setup sequence in onCreate. It registers with KJActivityManager
 * and may stop early through checkLoginOrOther. Otherwise it enables swipe-back, then calls
 * loadViewLayout, sets the status bar colour, builds the custom action bar, and runs initView,
 * initData, setListener, registerBroadcast and begin in that order. onDestroy pairs with this by
 * calling unRegisterBroadcast, SwipeBackHelper.onDestroy and KJActivityManager.finishActivity.
 * onCreate, onPostCreate and onDestroy each re-check isNeedRightScrollFinish, so an override
 * should return the same value every time.
 */
package com.dorvono.rxlibui.control.base.kjbaselib.kjactivity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.baseplatform.R;
import com.dorvono.rxlibui.component.headerbar.StatusBarCompat;
import com.dorvono.rxlibui.component.swipbackhelper.SwipeBackHelper;
import com.dorvono.rxlibui.control.base.rxjavabaselib.RxAppCompatActivity;
import com.dorvono.rxlibui.support.helper.KJActivityManager;

public abstract class KJFrameActivity extends RxAppCompatActivity implements
		View.OnClickListener,ISkipActivity {

	protected Context mContext;
	protected KJFrameActivity mActivity;

	// 子类触发点击事件
	@Instrumented
	@Override
	public void onClick(View view) {
		// The click goes to VdsAgent first and then to the widgetClick hook that subclasses
		// override.
		VdsAgent.onClick(this, view);
		widgetClick(view);
	}
	public void widgetClick(View v) {
	}

	// 注册广播
	public void registerBroadcast() {
	}

	// 反注册广播
	public void unRegisterBroadcast() {
	}

	/**
	 * 是否右滑关闭界面
	 * 
	 * @return
	 */
	public Boolean isNeedRightScrollFinish() {
		return true;
	}

    protected abstract void loadViewLayout();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void setListener();

	protected void begin() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		mActivity = this;
		KJActivityManager.create().addActivity(this);
		// When checkLoginOrOther returns true, creation ends here: no layout, header bar,
		// listeners or broadcasts are set up, though the activity is already registered with
		// KJActivityManager.
		if (checkLoginOrOther()) {
			return;
		}

		if (isNeedRightScrollFinish()) {
			// 侧滑
			SwipeBackHelper.onCreate(this);
			SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(true)
					// 设置是否可以滑动关闭 ， 默认可以
					.setSwipeSensitivity(0.5f)
					// 对横向滑动手势的敏感程度。0为迟钝 1为敏感
					.setSwipeEdgePercent(0.1f)
					// 可滑动的范围。百分比。1表示整个屏幕
					.setSwipeRelateEnable(true)
					// 是否与下一级activity联动(微信效果)。 默认关
					.setSwipeRelateOffset(300);
		}

		loadViewLayout();

		setStatusBarColor(R.color.sys_blue);
		
		initHeaderBar(); // 初始化头部栏

		// initView runs before initData and setListener, so those steps can rely on the views it
		// finds.
		initView();
		initData();
		setListener();
		registerBroadcast();

		begin();
	}

	/**
	 * 
	 * 方法说明：设置状态栏颜色;
	 * 输入参数：@param colorId;
	 * 返回类型：void;
	 */
	protected void setStatusBarColor(int colorId) {
		StatusBarCompat.setStatusBarColor(this,
				getResources().getColor(colorId));
	}

	// 判断是否需要检测登录或者其他
	protected boolean checkLoginOrOther() {
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unRegisterBroadcast();
		if (isNeedRightScrollFinish()) {
			// 侧滑关闭
			SwipeBackHelper.onDestroy(this);
		}
		// Hands this activity to KJActivityManager.finishActivity, the counterpart of addActivity
		// in onCreate.
		KJActivityManager.create().finishActivity(this);
	}

	public void initHeaderBar() {
		ActionBar actionBar = getSupportActionBar();
		// Does nothing when the theme gives no support action bar; otherwise it replaces the bar's
		// content with common_action_bar, whose ib_left button finishes the activity.
		if (actionBar != null) {
			LayoutInflater mInflater = LayoutInflater.from(this);
			View mCustomView = mInflater.inflate(R.layout.common_action_bar, 
					new LinearLayout(mContext), false);

			mCustomView.findViewById(R.id.ib_left)
					.setOnClickListener(new View.OnClickListener() { 
  
						@Instrumented
						@Override 
						public void onClick(View v) {
							VdsAgent.onClick(this, v);
							finish();
						} 
					}); 
			
			actionBar.setCustomView(mCustomView); 
			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			// The custom view's parent is cast to Toolbar, and its padding and content insets are
			// zeroed so the custom bar spans the full width.
			Toolbar parent = (Toolbar)mCustomView.getParent();
			parent.setPadding(0,0,0,0);//for tablet devices
			parent.setContentInsetsAbsolute(0, 0);
		}
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Pairs with SwipeBackHelper.onCreate, so it runs only when swipe-back was enabled in
		// onCreate.
		if (isNeedRightScrollFinish()) {
			SwipeBackHelper.onPostCreate(this);
		}
	}

}
