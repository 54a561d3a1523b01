package com.welvaro.feeldreams.logic;

import com.b.a.ad;
import com.b.a.x;

class ItemListErrorHandler implements x {
    final ItemListModel model;

    ItemListErrorHandler(ItemListModel listModel) {
        this.model = listModel;
    }

    @Override
    public void a(ad err) {
        this.model.setChanged();
        this.model.notifyObservers();
    }
}
