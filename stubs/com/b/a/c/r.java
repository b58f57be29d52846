/*
 * Stand-in: Jackson's JsonNode under the shortened name the app calls. Wraps a jackson-databind
 * node.
 */
package com.b.a.c;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.node.TextNode;

public class r {
    protected final JsonNode node;

    protected r(JsonNode node) {
        this.node = node;
    }

    public static r wrap(JsonNode node) {
        if (node == null) {
            return null;
        } else if (node.isObject()) {
            return new com.b.a.c.h.p((ObjectNode) node);
        } else if (node.isTextual()) {
            return new com.b.a.c.h.r((TextNode) node);
        }
        return new r(node);
    }

    /** Whether the object has the field. */
    public boolean c(String field) {
        return node.has(field);
    }

    /** The field's value, or null. */
    public r b(String field) {
        return wrap(node.get(field));
    }

    /** Whether this is a text value. */
    public boolean c() {
        return node.isTextual();
    }

    @Override
    public String toString() {
        return node.toString();
    }
}
