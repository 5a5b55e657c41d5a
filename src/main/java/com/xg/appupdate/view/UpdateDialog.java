/*
 * Non-cancelable update prompt inflated from ape_dialog_update. The constructor fills the title,
 * message and both buttons, and each button closes the dialog before calling its listener if one
 * is set. Listeners are read at click time, so they can be set after construction.
 */
package com.xg.appupdate.view;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.xg.appupdate.R;

/**
 * 升级提示框: 标题, 内容, 左(取消)右(确认)按钮; 文字为空的标题或按钮不显示
 */
public class UpdateDialog extends Dialog {

    public interface OnRightBtnClickListener {
        void onRightBtnClick();
    }

    public interface OnLeftBtnClickListener {
        void onLeftBtnClick();
    }

    private OnRightBtnClickListener mRightListener;
    private OnLeftBtnClickListener mLeftListener;

    public UpdateDialog(Activity activity, String title, String msg, String cancelBtnText, String confirmBtnText) {
        super(activity);
        setContentView(R.layout.ape_dialog_update);
        // Back presses and outside touches do not close it; only the buttons' own dismiss() calls
        // do.
        setCancelable(false);
        setText(R.id.ape_tv_title, title);
        setText(R.id.ape_tv_msg, msg);
        setText(R.id.ape_btn_left, cancelBtnText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss runs before the listener, so a listener that opens another dialog or
                // finishes the activity does so with this one already closed.
                dismiss();
                if (mLeftListener != null) {
                    mLeftListener.onLeftBtnClick();
                }
            }
        });
        setText(R.id.ape_btn_right, confirmBtnText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mRightListener != null) {
                    mRightListener.onRightBtnClick();
                }
            }
        });
    }

    private TextView setText(int id, String text) {
        // Finding the view works only because setContentView already ran in the constructor.
        TextView tv = (TextView) findViewById(id);
        tv.setText(text);
        // Null or empty text hides the view with GONE, so passing "" as cancelBtnText leaves only
        // the confirm button.
        tv.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return tv;
    }

    public void setOnRightBtnClickListener(OnRightBtnClickListener listener) {
        mRightListener = listener;
    }

    public void setOnLeftBtnClickListener(OnLeftBtnClickListener listener) {
        mLeftListener = listener;
    }
}
