/*
 * Stand-in: the async library's future callback under the shortened name the app implements.
 */
package com.koushikdutta.async.b;

public interface g<T> {
    /** Called once with either an exception or the result. */
    void a(Exception e, T result);
}
