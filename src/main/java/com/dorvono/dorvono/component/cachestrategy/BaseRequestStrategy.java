/*
 * Contract for a cache policy that shapes an OkHttp interceptor chain's request and returns the
 * resulting response.
 */
package com.dorvono.dorvono.component.cachestrategy;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 缓存策略
 */

public interface BaseRequestStrategy {
    Response request(Interceptor.Chain chain)throws IOException;
}
