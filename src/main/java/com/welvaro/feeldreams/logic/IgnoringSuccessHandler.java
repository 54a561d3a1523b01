/*
 * Success listener for help-vote requests that drops the server's karma response, leaving the item
 * list and its observers untouched.
 */
package com.welvaro.feeldreams.logic;

import com.android.volley.Response;
import com.welvaro.feeldreams.api.user.KarmasResponse;

class IgnoringSuccessHandler implements Response.Listener<KarmasResponse> {
    final ItemListModel model;
    IgnoringSuccessHandler(ItemListModel listModel) {
        this.model = listModel;
    }

    @Override
    public void onResponse(KarmasResponse rsp) {
    }
}
