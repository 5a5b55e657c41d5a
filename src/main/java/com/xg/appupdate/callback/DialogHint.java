/*
 * Implementations build a dialog from four strings and report the user's choice through
 * OnOperateResult confirm or cancel.
 */
package com.xg.appupdate.callback;

/**
 * 提示弹窗回调
 */

public abstract class DialogHint {

    public abstract void initDialog(String title, String content, String secureHint, String cancelHint, OnOperateResult result);

    public interface OnOperateResult {
        void confirm();

        void cancel();
    }

}
