/*
 * Stand-in for Twitter Kit's Twitter class under its minified name: only its session manager.
 * Twitter sign-in is not rebuilt; see core.identity.TwitterLoginButton.
 */
package com.twitter.sdk.android;

import com.twitter.sdk.android.core.ag;

public class a_2 {
    private static final SessionManager SESSIONS = new SessionManager();

    private a_2() {
    }

    /** The session manager. */
    public static SessionManager e() {
        return SESSIONS;
    }

    /** Stand-in for Twitter Kit's session manager: holds the session of the last login. */
    public static final class SessionManager {
        private ag activeSession;

        private SessionManager() {
        }

        /** The active session, or null when there is none. */
        public ag b() {
            return activeSession;
        }

        /** Logs out: forgets the active session. */
        public void c() {
            activeSession = null;
        }

        public void setActiveSession(ag session) {
            activeSession = session;
        }
    }
}
