/*
 * Stand-in: Ion's response holder under the shortened name the app reads.
 */
package com.koushikdutta.ion;

public final class be<T> {
    private final Status status;

    public be(int code) {
        status = new Status(code);
    }

    /** The response's head. */
    public Status a() {
        return status;
    }

    public static final class Status {
        private final int code;

        Status(int code) {
            this.code = code;
        }

        /** The HTTP status code. */
        public int c() {
            return code;
        }
    }
}
