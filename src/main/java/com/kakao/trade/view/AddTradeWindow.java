/*
 * A popup list for choosing which trade type to add, built on CommonPopupListWindow with no item
 * list passed in.
 */
package com.kakao.trade.view;

import android.app.Activity;

import com.dorvono.rxlibui.dialog.CommonPopupListWindow;

/**
 * 交易本新增交易类型选择弹窗
 */
public class AddTradeWindow extends CommonPopupListWindow {

    public AddTradeWindow(Activity activity) {
        super(activity, null);
    }
}
