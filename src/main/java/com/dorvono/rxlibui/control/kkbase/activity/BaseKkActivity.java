/*
 * Base activity that adds throttled clicks, gates touch input and forwards EventBus messages to
 * subclasses. The activity is registered with the default EventBus in onCreate and unregistered in
 * onDestroy. While registered, every BaseResponse event reaches onReceive on the main thread.
 * Touches are dropped while isTransitAnimating is true, and onResume resets that flag. The
 * keyboard is dismissed on pause, and also on an outside touch when a subclass opts in. The home
 * item finishes the page, and the options menu comes from headerBar's layout when it reports one.
 */
package com.dorvono.rxlibui.control.kkbase.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jakewharton.rxbinding.view.RxView;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.hidekeyboard.HideInputUtils;
import com.dorvono.dorvono.component.http.AppSubscriber;
import com.dorvono.dorvono.utils.AbSUtil;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.control.base.kjbaselib.kjactivity.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseKkActivity extends BaseActivity {
    protected HeaderBar headerBar;
    /**
     * Cleared in onResume, so a page that comes back to the foreground accepts touches again.
     */
    protected boolean isTransitAnimating = false; //页面切换动画进行中，不响应任何点击事件；

    /**
     * throttleFirst passes the first click and drops any others for 600 ms after it. For example,
     * clicks at 0, 300 and 700 ms call the listener at 0 and 700 only. The stream is composed with
     * the base class's bindToLifecycleDestroy transformer.
     */
    public void setOnclickLis(final View view, final View.OnClickListener mOnClickListener) {
        // 600ms 内只响应第一次点击
        RxView.clicks(view).compose(bindToLifecycleDestroy()).throttleFirst(600L, TimeUnit.MILLISECONDS)
                .subscribe(new AppSubscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // After onError an Rx stream ends, so this view stops delivering clicks through
                // this subscription.
                super.onError(e);
            }

            @Override
            public void onNext(Object o) {
                mOnClickListener.onClick(view);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration succeeds because this class declares a @Subscribe method,
        // EventBus(BaseResponse).
        EventBus.getDefault().register(this);
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // The analytics hook sees the item before any handling.
        VdsAgent.onOptionsItemSelected(this, item);

        // The home (up) item closes the page and is reported to the hook as handled.
        if (android.R.id.home == item.getItemId()) {
            this.finish();
            VdsAgent.handleClickResult(new Boolean(true));
            return true;
        }

        // Any other item uses the superclass result, and that same value goes to the hook.
        boolean handled = super.onOptionsItemSelected(item);
        VdsAgent.handleClickResult(new Boolean(handled));
        return handled;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //正在做动画，不响应点击
        if (isTransitAnimating) {
            // Returning false without dispatching means no view receives the event during the
            // animation.
            return false;
        }

        // Keyboard handling runs only on ACTION_DOWN and only when a subclass returns true from
        // the hook. The event is then still dispatched normally through super.
        if (hideKeyboardWhenTouchNoEditText() && ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // A subclass can return true for the focused view to keep the keyboard open. The
            // focused view may be null when nothing has focus.
            if (!hideKeyboardWhiteList(v)) {
                if (HideInputUtils.isShouldHideInput(v, ev)) {
                    AbSUtil.dismissKeyboard(this); // 隐藏输入法
                }
            }
            return super.dispatchTouchEvent(ev);
        }

        // Other events skip Activity.dispatchTouchEvent. They go to the window first and fall back
        // to onTouchEvent if no view consumes them.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }

        return onTouchEvent(ev);
    }

    /**
     * Subclasses override this to enable hiding the keyboard on outside touches.
     */
    public boolean hideKeyboardWhenTouchNoEditText() {
        return false;
    }

    public boolean hideKeyboardWhiteList(View v) {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isTransitAnimating = false;
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page-statistics call pairs with the one in onResume. The keyboard is then dismissed
        // so it does not stay open while the page is paused.
        MobclickAgent.onPause(this);

        //隐藏输入法
        AbSUtil.dismissKeyboard(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in onCreate, so the destroyed activity no longer
        // receives events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        if (headerBar != null && headerBar.isHasMenu()) {
            // Returning true shows the inflated menu. Returning false when headerBar is null or
            // has no menu shows none.
            getMenuInflater().inflate(headerBar.getMenuLayout(), menu);
            return true;
        } else {
            return false;
        }
    }

    //绑定EventBus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(BaseResponse msg) {
        // Delivery runs on the main thread, so onReceive overrides may touch views directly.
        onReceive(msg);
    }

    /**
     * This hook does nothing by default, and subclasses override it to react to broadcast
     * messages.
     */
    public void onReceive(BaseResponse msg) {

    }
}
