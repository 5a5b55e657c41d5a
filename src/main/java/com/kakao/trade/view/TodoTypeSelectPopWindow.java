/*
 * A popup list for picking the to-do type; the caller supplies the option strings, which go
 * straight to CommonPopupListWindow.
 */
package com.kakao.trade.view;

import android.app.Activity;

import com.dorvono.rxlibui.dialog.CommonPopupListWindow;

import java.util.List;

/**
 * 待办类型（经纪人客户/交易审核）选择弹窗
 */
public class TodoTypeSelectPopWindow extends CommonPopupListWindow {

    public TodoTypeSelectPopWindow(Activity activity, List<String> data) {
        super(activity, data);
    }
}
