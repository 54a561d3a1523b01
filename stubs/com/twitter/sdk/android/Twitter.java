/*
 * Stand-in for Twitter Kit's Twitter class: only its session manager.
 * Twitter sign-in is not rebuilt; see core.identity.TwitterLoginButton.
 */
package com.twitter.sdk.android;

import com.twitter.sdk.android.core.TwitterSession;

public class Twitter {
    private static final SessionManager SESSIONS = new SessionManager();

    private Twitter() {
    }

    /** The session manager. */
    public static SessionManager getSessionManager() {
        return SESSIONS;
    }

    /** Stand-in for Twitter Kit's session manager: holds the session of the last login. */
    public static final class SessionManager {
        private TwitterSession activeSession;

        private SessionManager() {
        }

        /** The active session, or null when there is none. */
        public TwitterSession getActiveSession() {
            return activeSession;
        }

        /** Logs out: forgets the active session. */
        public void clearActiveSession() {
            activeSession = null;
        }

        public void setActiveSession(TwitterSession session) {
            activeSession = session;
        }
    }
}
