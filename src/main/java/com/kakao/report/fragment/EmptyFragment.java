/*
 * Placeholder fragment with no behavior beyond its base, built through a factory method.
 */
package com.kakao.report.fragment;

import com.kakao.report.base.BaseFragment;

/**
 * 团队列表未就绪时的占位
 */
public class EmptyFragment extends BaseFragment {

    public static EmptyFragment newInstance() {
        return new EmptyFragment();
    }
}
