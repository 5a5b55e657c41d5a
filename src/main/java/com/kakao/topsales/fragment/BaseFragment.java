package com.kakao.topsales.fragment;

import com.dorvono.rxlibui.control.mvpbase.fragment.DialogBaseFragment;

/**
 * 所有Fragment继承这个父类Fragment，可以在本类中做统一处理
 */

public abstract class BaseFragment extends DialogBaseFragment {
}
