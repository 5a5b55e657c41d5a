package com.kakao.topsales.activity.base;

import com.dorvono.rxlibui.control.mvpbase.activity.DialogBaseActivity;

/**
 * Activity基类
 */
public abstract class BaseActivity extends DialogBaseActivity {
}
