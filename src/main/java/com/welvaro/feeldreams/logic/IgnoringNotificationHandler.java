package com.welvaro.feeldreams.logic;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welvaro.feeldreams.api.user.NotificationsResponse;

/**
 * Listener of the mark-as-read request, whose answer is not used.
 */
class IgnoringNotificationHandler implements Response.Listener<NotificationsResponse>, Response.ErrorListener {

    @Override
    public void onResponse(NotificationsResponse rsp) {
    }

    @Override
    public void onErrorResponse(VolleyError err) {
    }
}
