/*
 * Asked for each position during setup whether that tag starts selected.
 */
package com.dorvono.dorvono.component.flowlayout;

/**
 * 初始化时回调
 */

public interface OnInitSelectedPosition {
    boolean isSelectedPosition(int position);
}
