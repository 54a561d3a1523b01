/*
 * Stand-in for Calligraphy's CalligraphyContextWrapper: wraps the context; the font injection is
 * dropped.
 */
package uk.co.chrisjenx.calligraphy;

import android.content.Context;
import android.content.ContextWrapper;

public class CalligraphyContextWrapper {

    private CalligraphyContextWrapper() {
    }

    public static Context wrap(Context base) {
        return new ContextWrapper(base);
    }
}
