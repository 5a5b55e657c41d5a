/*
 * Base MVP activity that owns a loading dialog, records page statistics and detects returning to
 * the foreground. onStop marks the page as in the background. The next onResume then calls
 * backgroundToFront, which broadcasts ACT_COME_HOME through TViewWatcher. It also clears the flag
 * on every DialogBaseActivity listed by KJActivityManager. Because the flags are cleared, only the
 * first page resumed after the app returns sends the broadcast. The dialog is shown through
 * showDialog or call() and hidden in onDestroy.
 */
package com.dorvono.rxlibui.control.mvpbase.activity;

import android.content.Context;
import android.os.Bundle;

import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.rxlibui.component.dialog.LoadingDialog;
import com.dorvono.rxlibui.component.headerbar.TitleBar;
import com.dorvono.rxlibui.control.base.kjbaselib.kjactivity.ISkipActivity;
import com.dorvono.rxlibui.control.mvpbase.mvp.IPresenter;
import com.dorvono.rxlibui.support.helper.KJActivityManager;
import com.dorvono.rxlibui.support.inter.HttpDialogInterface;
import com.umeng.analytics.MobclickAgent;

public abstract class DialogBaseActivity<P extends IPresenter> extends IBaseMVPActivity<P>
        implements HttpDialogInterface {
    public LoadingDialog netWorkLoading;
    private boolean mInBackground = false;

    protected TitleBar tb_header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The dialog is created before super.onCreate, so it already exists during any work
        // super.onCreate runs.
        netWorkLoading = new LoadingDialog(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Set only by onStop, so a plain pause and resume does not count as coming back to the
        // foreground.
        if (mInBackground) {
            backgroundToFront();
            mInBackground = false;
        }

        //友盟页面统计
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        mInBackground = true;
        super.onStop();
    }

    // 应用回到前台：广播通知，并清除所有页面的后台标记
    private void backgroundToFront() {
        BaseResponse baseResponse = new BaseResponse();
        baseResponse.setCmd(ITranCode.ACT_COME_HOME);
        TViewWatcher.newInstance().notifyAll(baseResponse);

        KJActivityManager.create();
        // Other stopped pages also hold the flag. Clearing theirs stops them from broadcasting
        // again when they are later resumed.
        for (ISkipActivity mActivity : KJActivityManager.getAllActivity()) {
            if (mActivity instanceof DialogBaseActivity) {
                ((DialogBaseActivity) mActivity).mInBackground = false;
            }
        }
    }

    public void showDialog(String desc, Context mContext) {
        netWorkLoading.showDialog();
    }

    public void dismissDialog() {
        netWorkLoading.hideDialog();
    }

    @Override
    public void call() {
        showDialog("",mContext);
    }

    @Override
    protected void onDestroy() {
        // The dialog is hidden before the activity's teardown, so it does not stay attached to a
        // destroyed window.
        dismissDialog();
        super.onDestroy();
    }

}
