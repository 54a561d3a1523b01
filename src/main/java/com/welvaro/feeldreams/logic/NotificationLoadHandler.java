/*
 * On a successful load, this replaces the loader's list with the response's notifications, then
 * notifies observers.
 */
package com.welvaro.feeldreams.logic;

import com.android.volley.Response;
import com.welvaro.feeldreams.api.user.NotificationsResponse;

class NotificationLoadHandler implements Response.Listener<NotificationsResponse> {
    final NotificationLoader loader;

    NotificationLoadHandler(NotificationLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onResponse(NotificationsResponse rsp) {
        // Clearing first means a response with null notifications leaves an empty list rather than
        // stale entries.
        this.loader.notifications.clear();
        if (rsp.notifications != null) {
            this.loader.notifications.addAll(rsp.notifications);
        }
        this.loader.setChanged();
        this.loader.notifyObservers();
    }
}
