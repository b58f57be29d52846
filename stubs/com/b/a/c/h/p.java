/*
 * Stand-in: Jackson's ObjectNode under the shortened name the app calls.
 */
package com.b.a.c.h;

import com.fasterxml.jackson.databind.node.ObjectNode;

public final class p extends com.b.a.c.r {
    public p(ObjectNode node) {
        super(node);
    }

    public com.b.a.c.r a(String field) {
        return wrap(node.get(field));
    }

    public void a(String field, String value) {
        ((ObjectNode) node).put(field, value);
    }

    public void e(String field) {
        ((ObjectNode) node).remove(field);
    }
}
