/*
 * Chains an Observable through a caller's transformer to a subscriber on the Android main thread.
 */
package com.dorvono.dorvono.utils;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * RxJava网络加载简化帮助类
 *
 */
public class AbRxJavaUtils {

    public static <T> Subscription toSubscribe(Observable<T> mObservable, Observable.Transformer transformer, Subscriber<T> mSubscriber) {
        // The transformer runs before observeOn, so only the subscriber callbacks move to the main
        // thread.
        return mObservable.compose(transformer).observeOn(AndroidSchedulers.mainThread()).subscribe(mSubscriber);
    }
}
