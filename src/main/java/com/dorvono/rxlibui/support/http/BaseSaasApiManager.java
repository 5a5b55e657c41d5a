/*
 * Base for API managers. The constructor calls ipHostChange, where a subclass chooses a base URL
 * through initRetrofit and builds service interfaces with create. wrapObservable then moves each
 * call onto the IO scheduler and turns each Retrofit Response into a KKHttpResult. Failed codes
 * are thrown as errors, so subscribers receive them in onError.
 */
package com.dorvono.rxlibui.support.http;

import com.dorvono.dorvono.component.http.OkHttpUtils;
import com.dorvono.dorvono.component.http.exception.HttpRetrofitException;
import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 接口管理基类：子类在 ipHostChange 中指定地址并创建接口
 */
public abstract class BaseSaasApiManager {

    private Retrofit mRetrofit;

    public BaseSaasApiManager() {
        // This runs before the subclass's own field initializers, so ipHostChange must not rely on
        // subclass instance fields. create also needs initRetrofit to have run first.
        ipHostChange();
    }

    /**
     * 地址切换时重新创建接口
     */
    public abstract void ipHostChange();

    protected void initRetrofit(String baseUrl) {
        mRetrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(OkHttpUtils.getInstance().getOkHttpClient()) // 共用客户端，带签名拦截器 SignInterceptor
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    protected <S> S create(Class<S> service) {
        return mRetrofit.create(service);
    }

    protected Observable wrapObservable(Observable<? extends Response<? extends KKHttpResult>> observable) {
        return wrapObservable(observable, null);
    }

    /**
     * 统一处理返回：Code 非 0 且不在 passCodes 中时转为错误（消息为服务器的 Message）
     */
    protected Observable wrapObservable(Observable<? extends Response<? extends KKHttpResult>> observable,
                                        final ArrayList<Integer> passCodes) {
        return observable.subscribeOn(Schedulers.io())
                .map(new Func1<Response<? extends KKHttpResult>, KKHttpResult>() {
                    @Override
                    public KKHttpResult call(Response<? extends KKHttpResult> response) {
                        // A null body means a non-2xx status or an empty body; errorBody then
                        // either returns a parsed failure result or throws. The HTTP status is
                        // stored on the result before the code check.
                        KKHttpResult result = response.body();
                        if (result == null) {
                            result = errorBody(response);
                        }
                        result.setResponseCode(response.code());
                        // Example: a result with Code 1001 and a passCodes list containing 1001
                        // reaches the subscriber as a normal result. Without that entry, the
                        // exception thrown here arrives in onError carrying the server Message.
                        if (result.getCode() != result.getSuccessCode()
                                && (passCodes == null || !passCodes.contains(result.getCode()))) {
                            throw new HttpRetrofitException(result.getMessage(), null);
                        }
                        return result;
                    }
                });
    }

    // 非 2xx 时从错误体中读取服务器消息
    private static KKHttpResult errorBody(Response<?> response) {
        KKHttpResult result = null;
        try {
            result = new Gson().fromJson(response.errorBody().string(), KKHttpResult.class);
        } catch (Exception e) {
            // 非统一结构
        }
        // An unparseable body, or a body that claims success, becomes a status-line error such as
        // "HTTP 500 Internal Server Error".
        if (result == null || result.getCode() == result.getSuccessCode()) {
            throw new HttpRetrofitException("HTTP " + response.code() + " " + response.message(), null);
        }
        return result;
    }
}
