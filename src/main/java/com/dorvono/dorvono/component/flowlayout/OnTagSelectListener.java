/*
 * Callback receiving the parent layout and the list of currently selected positions.
 */
package com.dorvono.dorvono.component.flowlayout;

import java.util.List;

public interface OnTagSelectListener {
    void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
}
