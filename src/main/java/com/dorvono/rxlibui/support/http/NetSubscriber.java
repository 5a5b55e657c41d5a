/*
 * Subscriber for HttpResult streams that shows an optional LoadingDialog when the subscription
 * starts and hides it on completion or error. Errors are toasted. The commonCall hook runs in both
 * cases. Subclasses still implement onNext.
 */
package com.dorvono.rxlibui.support.http;

import com.dorvono.dorvono.component.http.HttpResult;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.dialog.LoadingDialog;
import com.kakao.baseplatform.R;

import java.io.IOException;

import rx.Subscriber;

/**
 * 网络请求订阅者：显示/隐藏加载框，错误时提示服务器消息
 */
public abstract class NetSubscriber<T> extends Subscriber<HttpResult<T>> {
    private LoadingDialog mLoadingDialog;

    public NetSubscriber() {
    }

    public NetSubscriber(LoadingDialog loadingDialog) {
        mLoadingDialog = loadingDialog;
    }

    @Override
    public void onStart() {
        if (mLoadingDialog != null) {
            mLoadingDialog.showDialog();
        }
    }

    @Override
    public void onCompleted() {
        hideLoading();
        commonCall(null);
    }

    @Override
    public void onError(Throwable e) {
        hideLoading();
        if (BaseLibConfig.isLibOpenLog) {
            e.printStackTrace();
        }
        // 网络异常给出统一提示，其余（含服务器返回的错误）提示其消息
        AbToast.show(e instanceof IOException ? BaseLibConfig.getString(R.string.net_error) : String.valueOf(e.getMessage()));
        commonCall(e);
    }

    /**
     * 请求结束（成功时 e 为 null）
     */
    public void commonCall(Throwable e) {
    }

    private void hideLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.hideDialog();
        }
    }
}
