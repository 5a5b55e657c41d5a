/*
 * Fragment base that keeps the attached Context and registers with the default EventBus from
 * onCreate to onDestroy. Each BaseResponse posted on the bus is forwarded on the main thread to
 * the onReceive hook. It also offers a click helper that throttles repeated taps and unsubscribes
 * at onDestroy.
 */
package com.dorvono.rxlibui.control.mvpbase.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.AppSubscriber;
import com.dorvono.rxlibui.control.base.kjbaselib.kjfragment.BaseFragment;
import com.dorvono.rxlibui.control.mvpbase.mvp.IPresenter;
import com.jakewharton.rxbinding.view.RxView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.concurrent.TimeUnit;

/**
 * MVP 结构的 Fragment 基类
 */
public abstract class IBaseMVPFragment<P extends IPresenter> extends BaseFragment {
    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus rejects a class that has no @Subscribe method. The EventBus method below
        // provides one, so subclasses need not declare their own.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void loadMvp() {
    }

    public void setOnclickLis(final View view, final View.OnClickListener mOnClickListener) {
        // 600ms 内只响应第一次点击
        RxView.clicks(view).compose(this.<Void>bindToLifecycleDestroy()).throttleFirst(600L, TimeUnit.MILLISECONDS)
                .subscribe(new AppSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        mOnClickListener.onClick(view);
                    }
                });
    }

    //绑定EventBus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(BaseResponse msg) {
        onReceive(msg);
    }

    protected void onReceive(BaseResponse msg) {
    }
}
