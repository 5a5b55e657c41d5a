package com.dorvono.rxlibui.control.mvpbase.activity;

import com.dorvono.rxlibui.control.kkbase.activity.BaseKkActivity;
import com.dorvono.rxlibui.control.mvpbase.mvp.IPresenter;

/**
 * MVP 结构的 Activity 基类
 */
public abstract class IBaseMVPActivity<P extends IPresenter> extends BaseKkActivity {
}
