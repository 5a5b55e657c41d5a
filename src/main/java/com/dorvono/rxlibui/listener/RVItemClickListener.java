/*
 * Implements the adapter listener's long-click callback by returning false, so subclasses only
 * need to supply the remaining click handling.
 */
package com.dorvono.rxlibui.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;

public abstract class RVItemClickListener implements MultiItemTypeRecyclerAdapter.OnItemClickListener
{
    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position)
    {
        return false;
    }

}
