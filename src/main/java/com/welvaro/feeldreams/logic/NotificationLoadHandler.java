package com.welvaro.feeldreams.logic;

import com.b.a.y;
import com.welvaro.feeldreams.api.user.NotificationsResponse;

class NotificationLoadHandler implements y<NotificationsResponse> {
    final NotificationLoader loader;

    NotificationLoadHandler(NotificationLoader loader) {
        this.loader = loader;
    }

    @Override
    public void a(NotificationsResponse rsp) {
        this.loader.notifications.clear();
        if (rsp.notifications != null) {
            this.loader.notifications.addAll(rsp.notifications);
        }
        this.loader.setChanged();
        this.loader.notifyObservers();
    }
}
