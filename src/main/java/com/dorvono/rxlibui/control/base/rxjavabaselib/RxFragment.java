/*
 * Gives support fragments the same lifecycle binding as RxAppCompatActivity, with an extra
 * DESTROY_VIEW event emitted in onDestroyView. It keeps its own subject and constants and hands
 * the takeUntil wiring to RxAppCompatActivity.takeUntilEvent, which compares only against the end
 * value passed in.
 */
package com.dorvono.rxlibui.control.base.rxjavabaselib;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * 绑定生命周期的Fragment：请求随页面生命周期自动解除订阅
 */
public abstract class RxFragment extends Fragment {
    private static final int CREATE = 0, START = 1, RESUME = 2, PAUSE = 3, STOP = 4, DESTROY_VIEW = 5, DESTROY = 6;

    private final BehaviorSubject<Integer> lifecycleSubject = BehaviorSubject.create();

    /**
     * 在对应的生命周期结束时解除订阅（onCreate→onDestroy，onStart→onStop，onResume→onPause）
     */
    public final <T> Observable.Transformer<T, T> bindToLifecycle() {
        Integer current = lifecycleSubject.getValue();
        int end;
        // Before onCreate, after onCreate, or once the view is destroyed, the next closing event
        // is onDestroy.
        if (current == null || current == CREATE || current == DESTROY_VIEW) {
            end = DESTROY;
        } else if (current == START || current == PAUSE) {
            end = STOP;
        } else if (current == RESUME) {
            end = PAUSE;
        } else if (current == STOP) {
            end = DESTROY_VIEW;
        } else {
            end = DESTROY;
        }
        return RxAppCompatActivity.takeUntilEvent(lifecycleSubject, end);
    }

    /**
     * 在onDestroy时解除订阅
     */
    public final <T> Observable.Transformer<T, T> bindToLifecycleDestroy() {
        return RxAppCompatActivity.takeUntilEvent(lifecycleSubject, DESTROY);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(CREATE);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(RESUME);
    }

    @Override
    public void onPause() {
        lifecycleSubject.onNext(PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Emitted before super, like the other teardown callbacks, so view-bound streams end
        // before the view is torn down.
        lifecycleSubject.onNext(DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(DESTROY);
        super.onDestroy();
    }
}
