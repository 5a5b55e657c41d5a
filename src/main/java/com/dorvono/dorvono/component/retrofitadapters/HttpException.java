package com.dorvono.dorvono.component.retrofitadapters;

import retrofit2.Response;

/**
 * 非 2xx 的 HTTP 响应
 */
public class HttpException extends RuntimeException {
    private final transient Response<?> response;

    public HttpException(Response<?> response) {
        super("HTTP " + response.code() + " " + response.message());
        this.response = response;
    }

    public Response<?> response() {
        return response;
    }
}
