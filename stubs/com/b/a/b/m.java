/*
 * Stand-in: Jackson's JsonProcessingException under the shortened name the app catches.
 */
package com.b.a.b;

import java.io.IOException;

public class m extends IOException {
    public m(Throwable cause) {
        super(cause);
    }
}
