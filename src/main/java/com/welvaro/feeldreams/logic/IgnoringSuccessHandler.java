package com.welvaro.feeldreams.logic;

import com.b.a.y;
import com.welvaro.feeldreams.api.user.KarmasResponse;

class IgnoringSuccessHandler implements y<KarmasResponse> {
    final ItemListModel model;
    IgnoringSuccessHandler(ItemListModel listModel) {
        this.model = listModel;
    }

    @Override
    public void a(KarmasResponse rsp) {
    }
}
