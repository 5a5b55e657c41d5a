/*
 * Wraps another response callable and turns any unsuccessful HTTP response into an HttpException,
 * so only successful responses are returned.
 */
package com.dorvono.dorvono.component.retrofitadapters;

import java.util.concurrent.Callable;

import retrofit2.Response;

final class BodyCallable<R> implements Callable<Response<R>> {
    private final Callable<Response<R>> responseCallable;

    BodyCallable(Callable<Response<R>> responseCallable) {
        this.responseCallable = responseCallable;
    }

    @Override
    public Response<R> call() throws Exception {
        Response<R> response = responseCallable.call();
        // isSuccessful covers status codes 200 to 299; for example, a 404 throws here.
        if (!response.isSuccessful()) {
            throw new HttpException(response);
        }
        return response;
    }
}
