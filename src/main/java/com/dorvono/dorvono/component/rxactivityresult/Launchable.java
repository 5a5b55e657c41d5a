package com.dorvono.dorvono.component.rxactivityresult;

import android.content.Intent;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

import rx.Observable;

public interface Launchable {
    /**
     * Equivalent of activity {@link android.app.Activity#startActivityForResult(Intent, int)} method
     * It returns an observable that passes the dispatcher (Activity/Fragment) and the
     * intent result.
     *
     * @param intent      The action to perform
     * @param requestCode Extra data passed to the result reception
     *
     * @return Observable that emits dispatcher and the Activity result.
     */
    @CheckResult
    Observable<ActivityResult> startActivityForResult(@NonNull Intent intent, int requestCode);
}
