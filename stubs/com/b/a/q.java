/*
 * Stand-in for Volley's Request under its minified name: a real com.android.volley.Request, so the
 * real RequestQueue of com.mcxiaoke.volley:library runs it. The URL goes through standin.Hosts; the
 * parse and delivery steps call the app's overrides under their minified names, and every error the
 * queue reports (the app's own, timeouts, no connection) reaches the app's x as an ad.
 */
package com.b.a;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

import standin.Hosts;

public abstract class q<T> extends Request<T> {

    public q(int method, String url, x errorListener) {
        super(method, Hosts.rewrite(url), errorListener == null ? null : error -> errorListener.a(error instanceof ad
                ? (ad) error
                : new ad(error.getMessage() != null ? error.getMessage() : error.getClass().getSimpleName(), error)));
    }

    /** Parses the network response; runs on a queue thread. */
    protected abstract w<T> a(n response);

    /** Hands the parsed result to the listener; runs on the main thread. */
    protected abstract void a(T response);

    /** Sets the retry policy. */
    public void a(f retryPolicy) {
        setRetryPolicy(retryPolicy);
    }

    /** Cancels the request, like cancel(). */
    public void g() {
        cancel();
    }

    @Override
    protected final Response<T> parseNetworkResponse(NetworkResponse response) {
        w<T> result = a(new n(response));
        return result == null ? null : result.response;
    }

    @Override
    protected final void deliverResponse(T response) {
        a(response);
    }
}
