/*
 * Base RxJava subscriber that leaves completion empty and routes every error through dealOnError,
 * so subclasses only supply onNext.
 */
package com.dorvono.dorvono.component.http;

import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbStorageManager;
import com.dorvono.dorvono.utils.AbToast;
import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;

public abstract class AppSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        dealOnError(e);
    }

    /**
     * 统一处理失败消息
     */
    public void dealOnError(Throwable e) {
        // In log mode the stack trace is printed; otherwise the error goes to MobclickAgent. The
        // toast then runs in both cases.
        if (BaseLibConfig.isLibOpenLog) {
            e.printStackTrace();
        } else {
            MobclickAgent.reportError(BaseLibConfig.getContext(), e);
        }
        // A NullPointerException shows its class name in the toast, since its message may be null.
        AbToast.show("app:" + (e instanceof NullPointerException ? "NullPointerException" : e.getMessage()));
        AbStorageManager.getInstance().saveRxLog(e);
    }
}
