package com.welvaro.feeldreams.logic;

import android.content.Context;
import android.util.Log;

/**
 * Screen and button events. No analytics service is rebuilt: each event is only logged.
 */
public class Analytics {

    public static void logEvent(Context context, String screenId, String eventId) {
        Log.d("Analytics", (screenId == null ? "" : screenId + " ") + eventId);
    }
}
