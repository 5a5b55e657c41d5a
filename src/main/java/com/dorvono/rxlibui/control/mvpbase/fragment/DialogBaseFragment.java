/*
 * Fragment base that adds a loading dialog to the MVP fragment and shows it when the HTTP dialog
 * callback call() fires. The dialog is built in onCreate from the host activity, so showing it
 * before onCreate has run would hit a null field.
 */
package com.dorvono.rxlibui.control.mvpbase.fragment;

import android.content.Context;
import android.os.Bundle;

import com.dorvono.rxlibui.component.dialog.LoadingDialog;
import com.dorvono.rxlibui.control.mvpbase.mvp.IPresenter;
import com.dorvono.rxlibui.support.inter.HttpDialogInterface;

public abstract class DialogBaseFragment<P extends IPresenter> extends IBaseMVPFragment<P> implements HttpDialogInterface {
    protected LoadingDialog netWorkLoading ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        netWorkLoading = new com.dorvono.rxlibui.component.dialog.LoadingDialog(getActivity());
    }

    public void showDialog(String msg,Context context) {
        netWorkLoading.showDialog();
    }


    @Override
    public void call() {
        showDialog("",mContext);
    }
}
