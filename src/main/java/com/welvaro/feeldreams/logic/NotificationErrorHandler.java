package com.welvaro.feeldreams.logic;

import com.b.a.ad;
import com.b.a.x;

class NotificationErrorHandler implements x {
    final NotificationLoader loader;

    NotificationErrorHandler(NotificationLoader loader) {
        this.loader = loader;
    }

    @Override
    public void a(ad err) {
        this.loader.setChanged();
        this.loader.notifyObservers();
    }
}
