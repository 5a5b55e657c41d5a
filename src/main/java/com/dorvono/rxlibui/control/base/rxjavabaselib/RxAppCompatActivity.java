/*
 * Lets subclasses end RxJava streams at a lifecycle event. Each callback pushes its constant into
 * a BehaviorSubject. The transformers apply takeUntil on the first emission that equals a chosen
 * end event. The subject keeps its latest value, so bindToLifecycle can read the current stage and
 * pick the matching end. RxFragment reuses takeUntilEvent with its own subject.
 */
package com.dorvono.rxlibui.control.base.rxjavabaselib;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

/**
 * 绑定生命周期的Activity：请求随页面生命周期自动解除订阅
 */
public abstract class RxAppCompatActivity extends AppCompatActivity {
    private static final int CREATE = 0, START = 1, RESUME = 2, PAUSE = 3, STOP = 4, DESTROY = 5;

    private final BehaviorSubject<Integer> lifecycleSubject = BehaviorSubject.create();

    /**
     * 在对应的生命周期结束时解除订阅（onCreate→onDestroy，onStart→onStop，onResume→onPause）
     */
    public final <T> Observable.Transformer<T, T> bindToLifecycle() {
        // The end is fixed when this method runs, not at subscribe time. Example: composing in a
        // subclass onResume after super.onResume() sees RESUME and ends on PAUSE; composing before
        // that super call sees START and ends on STOP.
        Integer current = lifecycleSubject.getValue();
        int end;
        if (current == null || current == CREATE || current == STOP) {
            end = DESTROY;
        } else if (current == START || current == PAUSE) {
            end = STOP;
        } else if (current == RESUME) {
            end = PAUSE;
        } else {
            end = DESTROY;
        }
        return takeUntilEvent(lifecycleSubject, end);
    }

    /**
     * 在onDestroy时解除订阅
     */
    public final <T> Observable.Transformer<T, T> bindToLifecycleDestroy() {
        return takeUntilEvent(lifecycleSubject, DESTROY);
    }

    /**
     * 生命周期事件流发出end时解除订阅（RxFragment共用）
     */
    static <T> Observable.Transformer<T, T> takeUntilEvent(final BehaviorSubject<Integer> lifecycleSubject, final int end) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> source) {
                // The subject replays its latest value to this filter, so if that value already
                // equals end, the stream completes at once without passing on any item.
                return source.takeUntil(lifecycleSubject.filter(new Func1<Integer, Boolean>() {
                    @Override
                    public Boolean call(Integer event) {
                        return event == end;
                    }
                }));
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(RESUME);
    }

    @Override
    protected void onPause() {
        // Emitted before super so bound streams stop while the activity is still intact; onCreate,
        // onStart and onResume emit after super instead.
        lifecycleSubject.onNext(PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycleSubject.onNext(DESTROY);
        super.onDestroy();
    }
}
