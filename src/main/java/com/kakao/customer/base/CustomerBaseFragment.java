/*
 * A base fragment for customer screens with an empty setListener, so subclasses need not supply
 * one.
 */
package com.kakao.customer.base;

import com.dorvono.rxlibui.control.mvpbase.fragment.DialogBaseFragment;

/**
 * 客户模块Fragment基类
 */
public abstract class CustomerBaseFragment extends DialogBaseFragment {

    @Override
    protected void setListener() {
    }
}
