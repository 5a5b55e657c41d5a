/*
 * Retrofit definition of the login call: a form-encoded POST whose map entries become fields,
 * returning an Observable of the raw Response around a KKHttpResult that carries a LoginInfoBean.
 */
package com.kakao.topsales.http;

import com.dorvono.rxlibui.bean.LoginInfoBean;
import com.dorvono.rxlibui.support.http.KKHttpResult;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface IOauthApi {
    /**
     * 登录
     * */
    @FormUrlEncoded
    @POST("Authorization/Login")
    Observable<Response<KKHttpResult<LoginInfoBean>>> login(@FieldMap Map<String, String> fields);
}
