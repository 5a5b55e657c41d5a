/*
 * Fragment base that adds a typed lookup helper and logs each lifecycle callback through AbKJLoger
 * under the concrete class name, leaving layout and loading behaviour to KJFrameFragment.
 */
package com.dorvono.rxlibui.control.base.kjbaselib.kjfragment;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvono.dorvono.utils.AbKJLoger;

/**
 * 本类根据项目特性实现，把项目中通用的部分提出来 基类的fragment
 * 
 */
public abstract class BaseFragment extends KJFrameFragment {

	/**
	 * 查找指定的控件
	 * 
	 * @param rootView
	 * @param viewId
	 * @return
	 */
	protected <T extends View> T findView(@NonNull View rootView,
			@IdRes int viewId) {
		// The cast is unchecked: the caller picks T, and a wrong type shows up only as a
		// ClassCastException where the result is assigned.
		return (T) rootView.findViewById(viewId);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AbKJLoger.state(getClass().getName(), "---------onCreate ");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		AbKJLoger.state(getClass().getName(), "---------onCreateView ");
		// Logging comes before delegation, so the entry is written before KJFrameFragment inflates
		// the view and runs the subclass setup steps.
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		AbKJLoger.state(getClass().getName(), "---------onActivityCreated ");
	}

	@Override
	public void onResume() {
		// From resume onward the log is written before calling super, whereas onCreate and
		// onActivityCreated log after super returns.
		AbKJLoger.state(getClass().getName(), "---------onResume ");
		super.onResume();
	}

	@Override
	public void onPause() {
		AbKJLoger.state(getClass().getName(), "---------onPause ");
		super.onPause();
	}

	@Override
	public void onStop() {
		AbKJLoger.state(getClass().getName(), "---------onStop ");
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		AbKJLoger.state(getClass().getName(), "---------onDestroyView ");
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		AbKJLoger.state(getClass().getName(), "---------onDestroy ");
		super.onDestroy();
	}

}
