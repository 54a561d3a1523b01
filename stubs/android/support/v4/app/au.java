/*
 * Stand-in for the support library's transaction implementation under its minified name au: what
 * FragmentManager.a() returns. See FragmentTransaction.
 */
package android.support.v4.app;

public class au extends FragmentTransaction {
    au(android.app.FragmentTransaction ft) {
        super(ft);
    }
}
