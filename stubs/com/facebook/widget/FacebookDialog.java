/*
 * Stand-in for the Facebook SDK 3.x FacebookDialog: only the result callback types the app names.
 */
package com.facebook.widget;

import android.os.Bundle;

public class FacebookDialog {

    private FacebookDialog() {
    }

    public interface Callback {
        void onComplete(PendingCall pendingCall, Bundle data);

        void onError(PendingCall pendingCall, Exception error, Bundle data);
    }

    public static class PendingCall {

        private PendingCall() {
        }
    }
}
