/*
 * Callback for a single tag click, given its parent layout, view and position.
 */
package com.dorvono.dorvono.component.flowlayout;

import android.view.View;

public interface OnTagClickListener {
    void onItemClick(FlowTagLayout parent, View view, int position);
}
