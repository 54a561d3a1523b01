/*
 * Stand-in for Volley's StringRequest under its minified name: a GET whose subclass parses the
 * response itself (a(com.b.a.n)).
 */
package com.b.a.a;

import com.b.a.x;
import com.b.a.y;

public abstract class q extends ListenerRequest<String> {

    public q(String url, y<String> listener, x errorListener) {
        super(0, url, listener, errorListener);
    }
}
