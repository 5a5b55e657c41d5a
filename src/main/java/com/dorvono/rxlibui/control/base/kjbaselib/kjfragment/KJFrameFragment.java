/*
 * Base fragment that inflates its layout once, keeps the root view until onDestroy, and loads data
 * only when it has a view and is visible. onCreateView runs initView, loadMvp, setListener and
 * initData only on the first inflation. Both onCreateView and setUserVisibleHint can start
 * lazyLoad, and the isLoaded flag makes it happen once. setUserVisibleHint also calls retryLoad
 * each time the fragment becomes visible after its view exists. Overrides of lazyLoad must call
 * super, or isLoaded stays false and lazyLoad runs again.
 */
package com.dorvono.rxlibui.control.base.kjbaselib.kjfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.dorvono.utils.AbKJLoger;
import com.dorvono.rxlibui.control.base.rxjavabaselib.RxFragment;

public abstract class KJFrameFragment extends RxFragment implements
		View.OnClickListener {

	protected View rootView;
	protected LayoutInflater inflater;

	// 子类触发点击事件
	@Instrumented
	@Override
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		widgetClick(view);
	}
	
	protected void widgetClick(View v) {
	}

	protected boolean isVisible;
	/**
	 * 是否已经加载过数据的标志。
	 */
	private boolean isLoaded;

	/**
	 * 是否已经创建了View的标志。
	 */
	private boolean isViewCreated;
	
	// 初始获取可能需要在调用逻辑之前，否则数据位空，多个fragment时尤其注意。
    protected abstract void loadMvp();
	
    protected abstract int loadView();

    protected abstract void initView(View view);

    protected abstract void initData();

    protected abstract void setListener();


	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {

		AbKJLoger.state(getClass().getName(), "---------setUserVisibleHint");
		super.setUserVisibleHint(isVisibleToUser);
		if (getUserVisibleHint()) {
			isVisible = true;
			onVisible();
		} else {
			isVisible = false;
			onInvisible();
		}

		// Example: a true hint that arrives before the view exists does nothing here, and
		// onCreateView then calls lazyLoad. A later true hint calls only retryLoad, because
		// isLoaded is already set.
		if (isVisibleToUser && isViewCreated) {
			// isVisibleToUser这个boolean值表示:该Fragment的UI 用户是否可见
			if (!isLoaded) {
				lazyLoad();
			}
			retryLoad();
		}
	}

	protected void onVisible() {

	}

	/**
	 * 仅在第一次加载数据。
	 */
	protected void lazyLoad() {
		isLoaded = true;
		AbKJLoger.state(getClass().getName(), "---------lazyLoad");
		// 子类需要在这里加载数据。
	}

	/**
	 * 自动加载失败后的重新加载,只执行逻辑。
	 */
	protected void retryLoad() {
		AbKJLoger.state(getClass().getName(), "---------retryLoad");
		// 子类需要在这里加载数据。
	}

	protected void onInvisible() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		int layout = loadView();
		// rootView survives onDestroyView, so a recreated view reuses it and skips the init steps;
		// only onDestroy clears it.
		if (rootView == null) {
			rootView = inflater.inflate(layout, container, false);
			
			initView(rootView);
			loadMvp();
			setListener();
			initData();
		}	
		isViewCreated = true;
		if (getUserVisibleHint() && !isLoaded) {
			lazyLoad();
		}

        return rootView;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	@Override
	public void onDestroyView() {
		// Detaches the kept root view from its old container, so it can be attached again when
		// onCreateView returns it.
		if (rootView != null) {
			if (rootView.getParent() != null) {
				if (needRemove()) {
					((ViewGroup) rootView.getParent()).removeView(rootView);
				}
			}
		}
		
		super.onDestroyView();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		rootView = null;
	}
	public boolean needRemove() {
		return true;
	}
}
