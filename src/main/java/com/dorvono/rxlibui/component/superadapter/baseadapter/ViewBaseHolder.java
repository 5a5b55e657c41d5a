/*
 * Lets ListView rows reuse the RecyclerView holder's cached child lookups by storing itself in the
 * row view's tag, which CommonBaseAdapter reads back when a view is recycled.
 */
package com.dorvono.rxlibui.component.superadapter.baseadapter;

import android.view.View;

import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

/**
 * ListView/GridView通用ViewHolder,挂在convertView的tag上(子view缓存与设值同ViewRecycleHolder)
 */
public class ViewBaseHolder extends ViewRecycleHolder {

    public ViewBaseHolder(View convertView) {
        super(convertView);
        convertView.setTag(this);
    }
}
