package com.welvaro.feeldreams.timing;

import android.os.SystemClock;

/**
 * A timer that tells you whether the last time it was marked lies less than
 * a given number of milliseconds in the past.
 */
public class ElapsedTimer {

    private long startMillis;

    /**
     * Creates a new instance. Calls {@link #mark()} so that this timer is ready for immediate use.
     */
    public ElapsedTimer() {
        // Marking here means isWithin measures from construction.
        mark();
    }

    /** Return true if the mark was set less than (N) milliseconds ago. */
    public boolean isWithin(long milliseconds) {
        // elapsedRealtime counts from boot, including deep sleep, and ignores wall-clock changes.
        // If marked at 1000, isWithin(500) is true through 1499 and false from 1500.
        return (startMillis + milliseconds) > SystemClock.elapsedRealtime();
    }

    /** Sets the mark to the current time. */
    public void mark() {
        startMillis = SystemClock.elapsedRealtime();
    }

    /** Copies the mark from the other timer to this. */
    public void copyFrom(ElapsedTimer other) {
        // Copies only the mark, so both timers then measure from the same instant.
        this.startMillis = other.startMillis;
    }
}
