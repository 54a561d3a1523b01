/*
 * Stand-in for the Facebook SDK 3.x Request: the "me" request answers, posted to the main looper, the
 * account the session was opened for; for a session that is not open it answers no user.
 */
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

public class Request {
    private final Session session;
    private final GraphUserCallback callback;

    private Request(Session session, GraphUserCallback callback) {
        this.session = session;
        this.callback = callback;
    }

    public static Request newMeRequest(Session session, GraphUserCallback callback) {
        return new Request(session, callback);
    }

    public void executeAsync() {
        GraphUser user = session != null && session.isOpened() ? session.user : null;
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(user, new Response()));
    }

    public interface GraphUserCallback {
        void onCompleted(GraphUser user, Response response);
    }
}
