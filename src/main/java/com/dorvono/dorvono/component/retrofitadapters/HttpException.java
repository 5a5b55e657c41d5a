/*
 * Turns a non-2xx Retrofit response into an unchecked exception whose message reads "HTTP", the
 * status code, then the status message.
 */
package com.dorvono.dorvono.component.retrofitadapters;

import retrofit2.Response;

/**
 * 非 2xx 的 HTTP 响应
 */
public class HttpException extends RuntimeException {
    public HttpException(Response<?> response) {
        super("HTTP " + response.code() + " " + response.message());
    }
}
