/*
 * On a successful karma load, replaces the model's items with the response's karmas in their given
 * order, then flags the model changed and notifies observers so they read the new list.
 */
package com.welvaro.feeldreams.logic;

import com.android.volley.Response;
import com.welvaro.feeldreams.api.user.KarmasResponse;

class ItemListSuccessHandler implements Response.Listener<KarmasResponse> {
    final ItemListModel model;

    ItemListSuccessHandler(ItemListModel listModel) {
        this.model = listModel;
    }

    @Override
    public void onResponse(KarmasResponse rsp) {
        this.model.items.clear();
        this.model.items.addAll(rsp.karmas);
        this.model.setChanged();
        this.model.notifyObservers();
    }
}
