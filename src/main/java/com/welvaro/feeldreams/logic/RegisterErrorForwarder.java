/*
 * When email registration fails, clears LoginManager.pendingRequest so another login or
 * registration can start, then passes the error to the wrapped listener unchanged.
 */
package com.welvaro.feeldreams.logic;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class RegisterErrorForwarder implements Response.ErrorListener {
    final Response.ErrorListener delegate;

    RegisterErrorForwarder(Response.ErrorListener errorListener) {
        this.delegate = errorListener;
    }

    @Override
    public void onErrorResponse(VolleyError e) {
        LoginManager.pendingRequest = null;
        this.delegate.onErrorResponse(e);
    }
}
