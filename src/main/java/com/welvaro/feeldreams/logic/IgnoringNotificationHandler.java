package com.welvaro.feeldreams.logic;

import com.b.a.ad;
import com.b.a.x;
import com.b.a.y;
import com.welvaro.feeldreams.api.user.NotificationsResponse;

/**
 * Listener of the mark-as-read request, whose answer is not used.
 */
class IgnoringNotificationHandler implements y<NotificationsResponse>, x {

    @Override
    public void a(NotificationsResponse rsp) {
    }

    @Override
    public void a(ad err) {
    }
}
