/*
 * Holds the current user's notifications as an observable list. load queues a request whose
 * handlers refill the list and notify observers. markAsRead queues a request whose reply is
 * discarded.
 */
package com.welvaro.feeldreams.logic;

import java.util.ArrayList;
import java.util.Observable;

import junit.framework.Assert;

import com.welvaro.feeldreams.model.Notification;
import com.welvaro.feeldreams.requests.NotificationsRequest;

public class NotificationLoader extends Observable {
    public ArrayList<Notification> notifications;

    public NotificationLoader() {
        notifications = new ArrayList<Notification>();
    }

    public void load() {
        NotificationsRequest request;
        // Observers are notified on success and on failure alike, with no argument.
        request = NotificationsRequest.getNotifications(App.credentials.getUserId(), new NotificationLoadHandler(this), new NotificationErrorHandler(this));
        Assert.assertNotNull(request);
        App.enqueue(request);
    }

    public void markAsRead() {
        NotificationsRequest request;
        request = NotificationsRequest.markNotificationsRead(App.credentials.getUserId(), new IgnoringNotificationHandler(), new IgnoringNotificationHandler());
        Assert.assertNotNull(request);
        App.enqueue(request);
    }

    // Re-declared here so the listeners of this package can flag a change
    @Override
    protected void setChanged() {
        // Observable.notifyObservers does nothing unless this flag is set, so the handlers call it
        // first.
        super.setChanged();
    }
}
