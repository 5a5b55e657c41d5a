package com.dorvono.rxlibui.component.pickview.timepick;

/**
 * Listener for picking value.选中监听器
 */
public interface LoopScrollListener {
	public void onItemSelect(int item);
}
