package com.welvaro.feeldreams.logic;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ErrorForwardCallback implements Response.ErrorListener {
    final DreamStore owner;
    final Response.ErrorListener delegate;

    ErrorForwardCallback(DreamStore owner, Response.ErrorListener del) {
        this.owner = owner;
        this.delegate = del;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Passes the error on unchanged; postReply tracks no pending state that needs clearing.
        delegate.onErrorResponse(error);
    }
}
