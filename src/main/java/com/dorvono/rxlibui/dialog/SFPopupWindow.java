/*
 * On API 24 and up, shrinks the popup height before showing it so the popup starts below the
 * anchor.
 */
package com.dorvono.rxlibui.dialog;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 修正7.0以上全屏高度的PopupWindow用showAsDropDown时盖住锚点的问题
 */
public class SFPopupWindow extends PopupWindow {

    public SFPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // The height is the screen height minus the anchor's bottom edge in screen
            // coordinates, e.g. 1920 − 300 = 1620 pixels.
            setHeight(anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom);
        }
        super.showAsDropDown(anchor);
    }
}
