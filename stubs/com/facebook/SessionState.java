/*
 * Stand-in for the Facebook SDK 3.x SessionState: the states the sign-in stand-in reaches.
 */
package com.facebook;

public enum SessionState {
    OPENED,
    CLOSED_LOGIN_FAILED,
    CLOSED;

    public boolean isOpened() {
        return this == OPENED;
    }

    public boolean isClosed() {
        return this != OPENED;
    }
}
