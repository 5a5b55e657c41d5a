/*
 * Abstract base that stores a root View given through setRootView for subclasses.
 */
package com.dorvono.dorvono.customview.baseviewhold;

import android.view.View;

/**
 * 功能：为自定义View的共性抽取
 */
public abstract class BaseHolderView {

	protected View rootView;

    public void setRootView(View rootView){
        this.rootView = rootView;
    }
}
