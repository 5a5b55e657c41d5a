/*
 * Envelope of every response, parsed by Gson in BaseSaasApiManager. The capitalised fields match
 * the JSON keys, and getSuccessCode defines the Code value that BaseSaasApiManager treats as
 * success.
 */
package com.dorvono.rxlibui.support.http;

import com.dorvono.dorvono.component.http.HttpResult;
import com.dorvono.dorvono.component.http.KHttpResponseStatus;

/**
 * 服务器返回的统一结构 {Code, Message, ServerTime, Data}
 */
public class KKHttpResult<T> implements HttpResult<T> {
    private int Code;
    private String Message;
    private String ServerTime;
    private T Data;
    /**
     * transient keeps Gson from reading or writing this field; BaseSaasApiManager fills it with
     * the HTTP status after parsing.
     */
    private transient int responseCode;

    @Override
    public int getCode() {
        return Code;
    }

    @Override
    public String getServerTime() {
        return ServerTime;
    }

    @Override
    public String getMessage() {
        return Message;
    }

    @Override
    public void setResponseCode(int code) {
        responseCode = code;
    }

    @Override
    public int getResponseCode() {
        return responseCode;
    }

    @Override
    public int getSuccessCode() {
        return KHttpResponseStatus.OK;
    }

    @Override
    public T getData() {
        return Data;
    }
}
