/*
 * Stand-in for the Facebook SDK 3.x Session. Facebook sign-in is not rebuilt: a login opens a session
 * only for the account set with com.facebook.widget.LoginButton.setAccount; with none set it fails.
 * Either outcome is posted to the main looper, to the status callbacks of the UiLifecycleHelpers alive
 * for the activity that asked.
 */
package com.facebook;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

import java.util.ArrayList;
import java.util.UUID;

public class Session {
    private static Session activeSession;

    final GraphUser user;
    private String accessToken;
    private SessionState state;

    private Session(GraphUser user, SessionState state) {
        this.user = user;
        this.state = state;
        accessToken = state.isOpened() ? UUID.randomUUID().toString() : null;
    }

    /** The session a login opened, or null when there is none. */
    public static Session getActiveSession() {
        return activeSession;
    }

    /**
     * Logs in on behalf of the activity with the given account: with one, an opened session becomes
     * the active one; with null, the login fails.
     */
    public static void openActiveSession(Activity activity, GraphUser account) {
        Session session = new Session(account, account != null ? SessionState.OPENED : SessionState.CLOSED_LOGIN_FAILED);
        Exception exception = null;
        if (account != null) {
            activeSession = session;
        } else {
            exception = new Exception("Facebook login failed: no account");
        }
        Exception error = exception;
        new Handler(Looper.getMainLooper()).post(() -> {
            for (UiLifecycleHelper helper : new ArrayList<>(UiLifecycleHelper.ALIVE)) {
                if (helper.activity == activity && helper.callback != null) {
                    helper.callback.call(session, session.state, error);
                }
            }
        });
    }

    public String getAccessToken() {
        return accessToken;
    }

    public boolean isOpened() {
        return state.isOpened();
    }

    /** Logs out: the session closes, forgets its token and is no longer the active one. */
    public void closeAndClearTokenInformation() {
        state = SessionState.CLOSED;
        accessToken = null;
        if (activeSession == this) {
            activeSession = null;
        }
    }

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }
}
