/*
 * Singleton facade for login. ipHostChange builds Retrofit on BaseHttp.oAuthBaseUrl and creates
 * the IOauthApi proxy, which login needs, and login returns the proxy's Observable through the
 * inherited wrapObservable.
 */
package com.kakao.topsales.http;

import com.dorvono.rxlibui.bean.LoginInfoBean;
import com.dorvono.rxlibui.support.http.BaseHttp;
import com.dorvono.rxlibui.support.http.BaseSaasApiManager;
import com.dorvono.rxlibui.support.http.KKHttpResult;

import java.util.Map;

import retrofit2.Response;

import rx.Observable;

/**
 * 授权API
 *
 */

public class OauthApi extends BaseSaasApiManager {

    private IOauthApi iOauthApi;

    public static OauthApi getInstance() {
        return HelperHolder.helper;
    }

    private static class HelperHolder {
        public static final OauthApi helper = new OauthApi();
    }


    @Override
    public void ipHostChange() {
        initRetrofit(BaseHttp.oAuthBaseUrl);
        iOauthApi = create(IOauthApi.class);
    }

    /**
     * The field map is forwarded unchanged. The raw Observable carries the Response that wraps a
     * LoginInfoBean.
     */
    public Observable login(Map<String, String> fields) {
        Observable<Response<KKHttpResult<LoginInfoBean>>> observable = iOauthApi.login(fields);
        return wrapObservable(observable);
    }
}
