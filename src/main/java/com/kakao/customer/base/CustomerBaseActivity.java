/*
 * A base activity for customer screens that gives initView, initData and setListener empty bodies,
 * so subclasses override only what they use.
 */
package com.kakao.customer.base;

import com.dorvono.rxlibui.control.mvpbase.activity.DialogBaseActivity;

/**
 * 客户模块Activity基类
 */
public abstract class CustomerBaseActivity extends DialogBaseActivity {

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setListener() {
    }
}
