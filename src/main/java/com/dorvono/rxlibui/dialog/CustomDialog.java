/*
 * Builds rounded dialogs from a fluent Builder that collects texts, listeners and an optional
 * content view, then inflates one of two layouts. createTransferDialog makes a confirm/cancel
 * prompt showing the message. createListTranDialog and createBrokerAuditTranDialog wrap a caller's
 * view with an optional title and a bottom operate bar; they differ in whether the dialog can be
 * cancelled and in who handles the bar. Setters only store values, so they must be called before
 * the create method that reads them. Each create call builds a fresh dialog and keeps it in the
 * builder, and dismiss() closes that dialog.
 */
package com.dorvono.rxlibui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.baseplatform.R;

public class CustomDialog extends Dialog {
    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    @SuppressLint("NewApi")
    public static class Builder {
        private Context context;
        private LayoutInflater inflater;
        private String positiveButtonText;
        private String negativeButtonText;
        private View contentView;
        private String message;
        private String title;
        private OnClickListener positiveButtonClickListener;
        private OnClickListener negativeButtonClickListener;
        /**
         * Most recently created dialog; each create method overwrites it, so dismiss() and the
         * click callbacks act on the latest one.
         */
        private CustomDialog dialog;
        private int textAlign = 2;
        private int gravity = Gravity.LEFT;

        public Builder(Context context) {
            this.context = context;
            // Inflater taken from the context's system service and used by every create method.
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText,
                                         OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText,
                                         OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Does nothing until a create method has run.
         */
        public void dismiss() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }


        /**
         * Confirm prompt that neither back nor an outside touch can close; the caller's button
         * listeners must close it, for example through dismiss().
         */
        public CustomDialog createTransferDialog() {
            dialog = new CustomDialog(context,
                    R.style.RoundDialog);
            dialog.setCancelable(false);

            View layout = inflater.inflate(R.layout.dialog_transfer, null);
            // set the confirm button
            if (positiveButtonText != null) {
                ((TextView) layout.findViewById(R.id.custom_dialog_confim_text))
                        .setText(positiveButtonText);
                // The click listener is attached only when both the text and the listener are set;
                // with no positive text the confirm view keeps the text the layout gives it and
                // does nothing on click.
                if (positiveButtonClickListener != null) {
                    ((TextView) layout
                            .findViewById(R.id.custom_dialog_confim_text))
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(View v) {
                                    VdsAgent.onClick(this, v);
                                    // Clicks do not dismiss the dialog; the listener receives the
                                    // dialog and BUTTON_POSITIVE and decides what happens.
                                    positiveButtonClickListener.onClick(dialog,
                                            DialogInterface.BUTTON_POSITIVE);
                                }
                            });
                }
            }
            // set the cancel button
            if (this.negativeButtonText != null) {
                ((TextView) layout.findViewById(R.id.custom_dialog_cancle_text))
                        .setText(negativeButtonText);

                if (negativeButtonClickListener != null) {
                    ((TextView) layout.findViewById(R.id.custom_dialog_cancle_text))
                            .setOnClickListener(new View.OnClickListener() {

                                @Override
                                @Instrumented
                                public void onClick(View v) {
                                    VdsAgent.onClick(this, v);
                                    // Same contract as the confirm button, but with
                                    // BUTTON_NEGATIVE.
                                    negativeButtonClickListener.onClick(dialog,
                                            DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                }
            } else {
                // Without cancel text, the cancel view and its divider are removed, leaving a
                // single confirm button.
                layout.findViewById(R.id.custom_dialog_cancle_text)
                        .setVisibility(View.GONE);
                layout.findViewById(R.id.custom_dialog_line).setVisibility(
                        View.GONE);
            }
            // A null message leaves the content text as inflated.
            if (message != null){
                ((TextView)layout.findViewById(R.id.custom_dialog_content_text)).setText(message);
            }
            // set the content view
            if (contentView != null) {
                LinearLayout contentLayout = (LinearLayout) layout
                        .findViewById(R.id.custom_content_layout);
                // Any views the layout places in the content area are replaced by the caller's
                // view, stretched to full width and wrapped in height.
                contentLayout.removeAllViews();
                contentLayout.addView(contentView,
                        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT));
            }

            // The inflated layout is attached to the dialog at full width and wrap-content height.
            dialog.addContentView(layout, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            return dialog;
        }

        /**
         * Cancellable list dialog: back, a touch outside it, or the operate bar closes it.
         */
        public CustomDialog createListTranDialog() {
            dialog = new CustomDialog(context,
                    R.style.RoundDialog);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);


            View layout = inflater.inflate(R.layout.base_view_custom_tran_dialog, null);
            dialog.addContentView(layout, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
            LinearLayout ll_operate = (LinearLayout) layout.findViewById(R.id.ll_operate);
            // The operate bar calls the builder's dismiss(), which reads the dialog field at click
            // time; a later create call on this builder would point it at the newer dialog.
            ll_operate.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    dismiss();
                }
            });

            // set the title
            if (title != null) {
                ((TextView) layout.findViewById(R.id.custom_title_text)).setText(title);


            } else {
                // if no title just set the visibility to GONE
                layout.findViewById(R.id.custom_title_layout).setVisibility(
                        View.GONE);
                // The divider under the title goes too, so the content starts at the top.
                layout.findViewById(R.id.view_line).setVisibility(View.GONE);
            }

            // set the content view
            if (contentView != null) {
                LinearLayout contentLayout = (LinearLayout) layout
                        .findViewById(R.id.custom_content_layout);
                // Same replacement of the content area as in createTransferDialog.
                contentLayout.removeAllViews();
                contentLayout.addView(contentView,
                        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT));
            }
            dialog.setContentView(layout);
            return dialog;
        }


        /**
         * Non-cancellable variant: neither back nor an outside touch closes it, and the operate
         * bar runs only the caller's listener, so that listener must dismiss the dialog itself.
         * act is used only to look up the bar's text color.
         */
        public CustomDialog createBrokerAuditTranDialog(Activity act, View.OnClickListener onClickListener) {
            dialog = new CustomDialog(context,
                    R.style.RoundDialog);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);


            View layout = inflater.inflate(R.layout.base_view_custom_tran_dialog, null);
            dialog.addContentView(layout, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
            LinearLayout ll_operate = (LinearLayout) layout.findViewById(R.id.ll_operate);
            TextView tv_operate = (TextView) layout.findViewById(R.id.tv_operate);
            // The bar gets a fixed label and color here in place of the layout's own.
            tv_operate.setText("取消新增");
            tv_operate.setTextColor(act.getResources().getColor(R.color.sys_blue));
            ll_operate.setOnClickListener(onClickListener);

            // set the title
            if (title != null) {
                ((TextView) layout.findViewById(R.id.custom_title_text)).setText(title);


            } else {
                // if no title just set the visibility to GONE
                layout.findViewById(R.id.custom_title_layout).setVisibility(
                        View.GONE);
                layout.findViewById(R.id.view_line).setVisibility(View.GONE);
            }

            // set the content view
            if (contentView != null) {
                LinearLayout contentLayout = (LinearLayout) layout
                        .findViewById(R.id.custom_content_layout);
                contentLayout.removeAllViews();
                contentLayout.addView(contentView,
                        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT));
            }
            dialog.setContentView(layout);
            return dialog;
        }

    }
}
