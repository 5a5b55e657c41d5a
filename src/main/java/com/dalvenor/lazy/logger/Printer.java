/*
 * Level methods that Logger forwards to; messages come with optional format arguments, and e also
 * takes a Throwable.
 */
package com.dalvenor.lazy.logger;

public interface Printer {

    void d(Object object);


    void d(String message, Object... args);

    void e(Throwable throwable, String message, Object... args);

    void w(String message, Object... args);


    void i(String message, Object... args);

}
