/*
 * Delivers startActivityForResult results as Observables through a ResultFragment that has no view
 * and is attached to the activity under a fixed tag. from() finds or adds that fragment. Each
 * launch then stores a PublishSubject in the fragment, keyed by request code, and starts the
 * activity through the fragment. When the fragment receives the result, it removes the subject,
 * emits one ActivityResult and completes.
 */
package com.dorvono.dorvono.component.rxactivityresult;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.SparseArray;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * 以 Observable 方式获取 startActivityForResult 的结果：在页面上挂一个无界面 Fragment 转发结果
 */
public class RxActivityResult {
    private static final String TAG = "RxActivityResultFragment";

    /**
     * The activity argument is not read; every call returns a new instance with no state.
     */
    public static RxActivityResult getInstance(Activity activity) {
        return new RxActivityResult();
    }

    public Launchable from(Activity activity) {
        FragmentManager fm = activity.getFragmentManager();
        ResultFragment found = (ResultFragment) fm.findFragmentByTag(TAG);
        if (found == null) {
            found = new ResultFragment();
            // commitNow adds the fragment synchronously, so a later from() call finds it by tag
            // and does not add a second one.
            fm.beginTransaction().add(found, TAG).commitNow();
        }
        final ResultFragment fragment = found;
        return new Launchable() {
            @Override
            public Observable<ActivityResult> startActivityForResult(@NonNull Intent intent, int requestCode) {
                PublishSubject<ActivityResult> subject = PublishSubject.create();
                // A second launch with the same request code, made before the first result
                // arrives, replaces the earlier subject, and the earlier subject never emits.
                fragment.subjects.put(requestCode, subject);
                fragment.startActivityForResult(intent, requestCode);
                // A PublishSubject gives the result only to subscribers present when it arrives,
                // so subscribe before the launched activity can return.
                return subject;
            }
        };
    }

    public static class ResultFragment extends Fragment {
        private final SparseArray<PublishSubject<ActivityResult>> subjects = new SparseArray<>();

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            PublishSubject<ActivityResult> subject = subjects.get(requestCode);
            // Results for request codes that have no registered subject are ignored.
            if (subject != null) {
                // The subject is removed before it emits, so a subscriber that launches again with
                // the same code inside onNext keeps its new subject.
                subjects.remove(requestCode);
                subject.onNext(new ActivityResult(requestCode, resultCode, data));
                subject.onCompleted();
            }
        }
    }
}
