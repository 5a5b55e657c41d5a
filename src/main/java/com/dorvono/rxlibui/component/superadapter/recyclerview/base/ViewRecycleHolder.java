/*
 * Holds a row's root view and caches its child views by id, so binding the row again does not call
 * findViewById again. Each setter looks up the child through that cache, casts it to the widget
 * type it needs, and applies one property. It then returns the holder so that calls can be
 * chained.
 */
package com.dorvono.rxlibui.component.superadapter.recyclerview.base;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * RecyclerView通用ViewHolder,缓存条目里的子view
 */
public class ViewRecycleHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    public ViewRecycleHolder(View itemView) {
        super(itemView);
        mConvertView = itemView;
    }

    /**
     * The cast is unchecked, so asking for the wrong widget type fails with a ClassCastException
     * where the result is used. An id that is not found stores null, which the null check treats
     * as a miss, so the lookup is repeated next time.
     */
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public ViewRecycleHolder setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public ViewRecycleHolder setTextColor(int viewId, int color) {
        TextView tv = getView(viewId);
        tv.setTextColor(color);
        return this;
    }

    public ViewRecycleHolder setTextColorRes(int viewId, int colorRes) {
        // Resolves the color resource through the row view's context before passing it to
        // setTextColor.
        return setTextColor(viewId, mConvertView.getContext().getResources().getColor(colorRes));
    }

    public ViewRecycleHolder setVisible(int viewId, boolean visible) {
        // Hidden views use GONE, so they also give up their layout space.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewRecycleHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public ViewRecycleHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView view = getView(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }

    public ViewRecycleHolder setImageDrawable(int viewId, Drawable drawable) {
        ImageView view = getView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    public ViewRecycleHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
