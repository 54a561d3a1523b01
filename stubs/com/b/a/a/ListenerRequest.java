/*
 * Part of the Volley stand-in (com.b.a.a = com.android.volley.toolbox): the common base of n and q that
 * delivers the parsed result to the app's listener. It declares a(T) for the type variable only, so no
 * subclass gets a bridge method that casts the app's parsed objects to JSONObject or String.
 */
package com.b.a.a;

import com.b.a.x;
import com.b.a.y;

abstract class ListenerRequest<T> extends com.b.a.q<T> {
    private final y<T> listener;

    ListenerRequest(int method, String url, y<T> listener, x errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    protected void a(T response) {
        listener.a(response);
    }
}
