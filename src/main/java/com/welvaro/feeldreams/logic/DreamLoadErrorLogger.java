/*
 * Logs a failed single-dream fetch under the DreamStore tag, with the dream id and the error's
 * message; the store's data and its observers are not touched.
 */
package com.welvaro.feeldreams.logic;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class DreamLoadErrorLogger implements Response.ErrorListener {
    final DreamStore owner;
    final int dreamId;

    DreamLoadErrorLogger(DreamStore owner, int dreamId) {
        this.owner = owner;
        this.dreamId = dreamId;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.d("DreamStore", "Error retrieving dream " + dreamId + ": " + error.getLocalizedMessage());
    }
}
