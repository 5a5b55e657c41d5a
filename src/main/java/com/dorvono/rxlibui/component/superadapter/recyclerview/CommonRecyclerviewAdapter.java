/*
 * Turns the multi-type adapter into a single-layout adapter. The constructor registers one
 * delegate that claims every item and forwards binding to the subclass's convert.
 */
package com.dorvono.rxlibui.component.superadapter.recyclerview;

import android.content.Context;

import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

import java.util.List;

/**
 * 单一布局的RecyclerView适配器,子类只需实现convert
 */
public abstract class CommonRecyclerviewAdapter<T> extends MultiItemTypeRecyclerAdapter<T> {

    public CommonRecyclerviewAdapter(Context context, int layoutId) {
        this(context, layoutId, null);
    }

    public CommonRecyclerviewAdapter(Context context, final int layoutId, List<T> datas) {
        super(context, datas);
        // This delegate sits at index 0 and matches every item, so getItemViewType always returns
        // 0 and any delegate added later is never chosen.
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }

            @Override
            public void convert(ViewRecycleHolder holder, T t, int position) {
                CommonRecyclerviewAdapter.this.convert(holder, t, position);
            }
        });
    }

    protected abstract void convert(ViewRecycleHolder holder, T t, int position);
}
