/*
 * Runs a Retrofit call synchronously each time it is invoked and returns the raw response.
 */
package com.dorvono.dorvono.component.retrofitadapters;

import java.io.IOException;
import java.util.concurrent.Callable;

import retrofit2.Call;
import retrofit2.Response;

final class ResponseCallable<T> implements Callable<Response<T>> {
    private final Call<T> call;

    ResponseCallable(Call<T> call) {
        this.call = call;
    }

    @Override
    public Response<T> call() throws IOException {
        // Cloning lets the same call run again on each invocation, since a Retrofit call can
        // execute only once.
        return call.clone().execute();
    }
}
