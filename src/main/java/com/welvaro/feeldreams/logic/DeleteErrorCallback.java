/*
 * Reports a failed delete request to the store's observers as false; the stored dream and its list
 * caches stay unchanged.
 */
package com.welvaro.feeldreams.logic;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class DeleteErrorCallback implements Response.ErrorListener {
    final DreamStore owner;

    DeleteErrorCallback(DreamStore owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.notifyDeleteResult(false);
    }
}
