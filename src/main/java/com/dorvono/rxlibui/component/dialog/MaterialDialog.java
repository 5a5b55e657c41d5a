/*
 * Fluent wrapper around a Dialog built from base_material_dialog. The constructor looks up the
 * title, the message and two buttons once; the setters fill them and return this, and show and
 * dismiss forward to the dialog.
 */
package com.dorvono.rxlibui.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.kakao.baseplatform.R;

/**
 * 提示对话框：标题、消息、确定/取消按钮
 */
public class MaterialDialog {
    private final Dialog mDialog;
    private final TextView titleTv;
    private final TextView messageTv;
    private final Button positiveBtn;
    private final Button negativeBtn;

    public MaterialDialog(Context context) {
        mDialog = new Dialog(context, R.style.RoundDialog);
        mDialog.setContentView(R.layout.base_material_dialog);
        titleTv = (TextView) mDialog.findViewById(R.id.md_title);
        messageTv = (TextView) mDialog.findViewById(R.id.md_message);
        positiveBtn = (Button) mDialog.findViewById(R.id.md_positive);
        negativeBtn = (Button) mDialog.findViewById(R.id.md_negative);
    }

    public MaterialDialog setTitle(String title) {
        titleTv.setText(title);
        // Only setTitle makes the title visible, so a dialog without a title keeps the visibility
        // the layout gives it.
        titleTv.setVisibility(View.VISIBLE);
        return this;
    }

    public MaterialDialog setMessage(String message) {
        // Visibility is not changed here, unlike for the title and the buttons.
        messageTv.setText(message);
        return this;
    }

    public MaterialDialog setPositiveButton(String text, View.OnClickListener listener) {
        return setButton(positiveBtn, text, listener);
    }

    public MaterialDialog setPositiveButton(int resId, View.OnClickListener listener) {
        // The resource is resolved with the dialog's own context.
        return setButton(positiveBtn, mDialog.getContext().getString(resId), listener);
    }

    public MaterialDialog setNegativeButton(String text, View.OnClickListener listener) {
        return setButton(negativeBtn, text, listener);
    }

    public MaterialDialog setNegativeButton(int resId, View.OnClickListener listener) {
        return setButton(negativeBtn, mDialog.getContext().getString(resId), listener);
    }

    private MaterialDialog setButton(Button button, String text, View.OnClickListener listener) {
        button.setText(text);
        // The listener replaces any earlier one. A click does not close the dialog unless the
        // listener calls dismiss.
        button.setOnClickListener(listener);
        // A button appears only once it is set; an unset button keeps whatever visibility the
        // layout gives it.
        button.setVisibility(View.VISIBLE);
        return this;
    }

    public MaterialDialog setCanceledOnTouchOutside(boolean cancel) {
        // When true, a touch outside the window cancels the dialog.
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
