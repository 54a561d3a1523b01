/*
 * On a failed notification load, this flags the loader as changed and notifies its observers
 * without an argument. The list keeps its previous contents.
 */
package com.welvaro.feeldreams.logic;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class NotificationErrorHandler implements Response.ErrorListener {
    final NotificationLoader loader;

    NotificationErrorHandler(NotificationLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onErrorResponse(VolleyError err) {
        this.loader.setChanged();
        this.loader.notifyObservers();
    }
}
