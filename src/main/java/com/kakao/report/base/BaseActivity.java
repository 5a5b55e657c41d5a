/*
 * Base activity owning a loading dialog created in onCreate. As an RxJava Action0, its call method
 * shows the dialog, so an instance can be passed wherever an action is expected; onDestroy hides
 * the dialog.
 */
package com.kakao.report.base;

import android.os.Bundle;

import com.dorvono.rxlibui.component.dialog.LoadingDialog;
import com.dorvono.rxlibui.control.base.rxjavabaselib.RxAppCompatActivity;

import rx.functions.Action0;

/**
 * 报表页面基类：网络加载框（订阅时显示）
 */
public class BaseActivity extends RxAppCompatActivity implements Action0 {
    protected LoadingDialog netWorkLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        netWorkLoading = new LoadingDialog(this);
    }

    @Override
    public void call() {
        netWorkLoading.showDialog();
    }

    public void dismissDialog() {
        netWorkLoading.hideDialog();
    }

    @Override
    protected void onDestroy() {
        dismissDialog();
        super.onDestroy();
    }
}
