package com.welvaro.feeldreams.logic;

import com.b.a.y;
import com.welvaro.feeldreams.api.user.KarmasResponse;

class ItemListSuccessHandler implements y<KarmasResponse> {
    final ItemListModel model;

    ItemListSuccessHandler(ItemListModel listModel) {
        this.model = listModel;
    }

    @Override
    public void a(KarmasResponse rsp) {
        this.model.items.clear();
        this.model.items.addAll(rsp.karmas);
        this.model.setChanged();
        this.model.notifyObservers();
    }
}
