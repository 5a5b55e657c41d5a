/*
 * Shows a transparent, untitled dialog with a looping loading animation. The constructor keeps the
 * context and creates a Handler on the calling thread. onCreate runs during the first show and
 * loads the animation before show starts it. hideDialog schedules dismiss through the Handler, and
 * showDialog cancels any such pending dismiss, so a quick hide followed by a show keeps the dialog
 * up.
 */
package com.dorvono.rxlibui.component.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.kakao.baseplatform.R;

import javax.inject.Inject;

public class LoadingDialog extends Dialog {
    private ImageView iv_loading;
    private Context mContext;
    private AnimationDrawable mAnimationDrawable = null;
    private Handler mHandler;
    private Runnable mDismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };
    @Inject
    public LoadingDialog(Context activityContext) {
        super(activityContext, R.style.myDialogTheme_transparent);
        this.mContext = activityContext;
        this.mHandler = new Handler();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_loading_dialog);

        iv_loading = (ImageView)  findViewById(R.id.iv_loading);
        mAnimationDrawable = (AnimationDrawable) mContext.getResources().getDrawable(R.drawable.loading_default);
        iv_loading.setImageDrawable(mAnimationDrawable);

        this.setCancelable(true);
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        try {
            super.show();
            VdsAgent.showDialog((Dialog) this);
            mAnimationDrawable.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        try {
            mAnimationDrawable.stop();
            // The context must be an Activity, and dismissing is skipped while that Activity is
            // finishing. If the cast fails, the exception is caught and printed, and the dialog
            // stays open.
            Activity a = (Activity) mContext;
            if ( !a.isFinishing()) {
                super.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * show dialog
     */
    public void showDialog() {
        try {
            mHandler.removeCallbacks(mDismissRunnable);
            this.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * hide Dialog
     */
    public void hideDialog() {
        try {
            if (this.isShowing()) {
                // Even a zero delay defers dismiss to a later turn of the Handler's looper, which
                // is what lets showDialog remove it before it runs.
                mHandler.postDelayed(mDismissRunnable, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
