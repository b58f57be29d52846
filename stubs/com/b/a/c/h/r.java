/*
 * Stand-in: Jackson's TextNode under the shortened name the app calls.
 */
package com.b.a.c.h;

import com.fasterxml.jackson.databind.node.TextNode;

public final class r extends com.b.a.c.r {
    public r(TextNode node) {
        super(node);
    }

    public String d() {
        return node.textValue();
    }
}
