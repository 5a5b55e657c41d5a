package com.dorvono.rxlibui.component.pickview.view;

/**
 * 滚动控件数据项.
 *
 */
public interface PickerItem {
	/**显示文字*/
	public String getText();

	/**业务数据*/
	public String getId();
}
