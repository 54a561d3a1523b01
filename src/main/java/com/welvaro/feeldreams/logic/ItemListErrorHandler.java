/*
 * When loading karmas fails, marks the list model changed and notifies observers without touching
 * its items, so observers learn that the load ended even when it failed.
 */
package com.welvaro.feeldreams.logic;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ItemListErrorHandler implements Response.ErrorListener {
    final ItemListModel model;

    ItemListErrorHandler(ItemListModel listModel) {
        this.model = listModel;
    }

    @Override
    public void onErrorResponse(VolleyError err) {
        this.model.setChanged();
        this.model.notifyObservers();
    }
}
