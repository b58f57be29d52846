/*
 * Stand-in: the licence check's callback interface under the shortened name the app implements.
 */
package com.google.android.a.a;

public interface m {
    /** The app may run. */
    void a(int reason);

    /** The app may not run; 291 asks to retry. */
    void b(int reason);

    /** The check itself failed. */
    void c(int reason);
}
