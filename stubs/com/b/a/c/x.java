/*
 * Stand-in: Jackson's ObjectMapper under the shortened name the app calls. Hands on to
 * jackson-databind.
 */
package com.b.a.c;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

public final class x {
    private final ObjectMapper mapper = new ObjectMapper();

    /** Parses json into a tree. */
    public r a(String json) throws com.b.a.b.m {
        try {
            return r.wrap(mapper.readTree(json));
        } catch (JsonProcessingException e) {
            throw new com.b.a.b.m(e);
        }
    }
}
