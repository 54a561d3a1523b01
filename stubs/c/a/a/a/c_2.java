/*
 * Stand-in for Calligraphy's CalligraphyContextWrapper under its minified name
 * (c.a.a.a = uk.co.chrisjenx.calligraphy): wraps the context; the font injection is dropped.
 */
package c.a.a.a;

import android.content.Context;
import android.content.ContextWrapper;

public class c_2 {

    private c_2() {
    }

    public static Context a(Context base) {
        return new ContextWrapper(base);
    }
}
