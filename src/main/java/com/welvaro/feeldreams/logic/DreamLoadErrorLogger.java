package com.welvaro.feeldreams.logic;

import android.util.Log;

import com.b.a.ad;
import com.b.a.x;

class DreamLoadErrorLogger implements x {
    final UserDreamsLogic owner;
    final int dreamId;

    DreamLoadErrorLogger(UserDreamsLogic owner, int dreamId) {
        this.owner = owner;
        this.dreamId = dreamId;
    }

    @Override
    public void a(ad error) {
        // Only logs at debug level. Observers hear nothing, and fetchDream keeps no pending entry
        // to clear.
        Log.d("UserDreamsLogic", "Error retrieving dream " + dreamId + ": " + error.getLocalizedMessage());
    }
}
