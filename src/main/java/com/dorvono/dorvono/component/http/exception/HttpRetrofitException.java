/*
 * Unchecked exception carrying a message and the underlying cause of an HTTP failure.
 */
package com.dorvono.dorvono.component.http.exception;

public class HttpRetrofitException extends RuntimeException {
    public HttpRetrofitException(String message, Throwable cause) {
        super(message, cause);
    }
}
