/*
 * Error listener for help-vote requests that drops the error without changing the list or
 * notifying observers.
 */
package com.welvaro.feeldreams.logic;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class IgnoringErrorHandler implements Response.ErrorListener {
    final ItemListModel model;

    IgnoringErrorHandler(ItemListModel listModel) {
        this.model = listModel;
    }

    @Override
    public void onErrorResponse(VolleyError err) {
    }
}
