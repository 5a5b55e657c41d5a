/*
 * Base fragment creating a loading dialog on the host activity in onCreate; showDialog needs
 * onCreate to have run, and isFragmentDetached reports a fragment that is detached or being
 * removed.
 */
package com.kakao.report.base;

import android.os.Bundle;

import com.dorvono.rxlibui.component.dialog.LoadingDialog;
import com.dorvono.rxlibui.control.base.rxjavabaselib.RxFragment;

/**
 * 报表Fragment基类
 */
public class BaseFragment extends RxFragment {
    protected LoadingDialog netWorkLoading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        netWorkLoading = new LoadingDialog(getActivity());
    }

    public void showDialog() {
        netWorkLoading.showDialog();
    }

    //已移除或正在移除
    public boolean isFragmentDetached() {
        return isDetached() || isRemoving();
    }
}
