/*
 * Stand-in for the Facebook SDK 3.x AppEventsLogger: analytics are not rebuilt, the calls are only logged.
 */
package com.facebook;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {

    private AppEventsLogger() {
    }

    public static void activateApp(Context context) {
        Log.d("AppEventsLogger", "activateApp " + context.getClass().getName());
    }

    public static void deactivateApp(Context context) {
        Log.d("AppEventsLogger", "deactivateApp " + context.getClass().getName());
    }
}
