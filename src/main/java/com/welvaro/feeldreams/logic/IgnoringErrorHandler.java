package com.welvaro.feeldreams.logic;

import com.b.a.ad;
import com.b.a.x;

class IgnoringErrorHandler implements x {
    final ItemListModel model;

    IgnoringErrorHandler(ItemListModel listModel) {
        this.model = listModel;
    }

    @Override
    public void a(ad err) {
    }
}
