/*
 * Stand-in: Gson under the shortened name the app calls. Hands each call on to the real library.
 */
package com.google.a;

import com.google.gson.Gson;

public final class j {
    private final Gson gson = new Gson();

    public <T> T a(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public String a(Object value) {
        return gson.toJson(value);
    }
}
