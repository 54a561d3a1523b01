/*
 * Handles a failed status request. Under the store's lock it removes the entry from whichever
 * pending map it was given, so the same request can be sent again. It then reports the error
 * against the id in page, which requestStatus fills with the dream id.
 */
package com.welvaro.feeldreams.logic;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Map;

class PendingRequestErrorCallback implements Response.ErrorListener {
    final DreamStore owner;
    final Map pendingMap;
    final Integer pendingKey;
    final int page;

    PendingRequestErrorCallback(DreamStore owner, Map pending, Integer key, int page) {
        this.owner = owner;
        this.pendingMap = pending;
        this.pendingKey = key;
        this.page = page;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        synchronized (owner.dreamsById) {
            pendingMap.remove(pendingKey);
        }
        owner.notifyDreamError(page, error.getLocalizedMessage());
    }
}
