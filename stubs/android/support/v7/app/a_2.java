/*
 * Stand-in for the support library's action bar implementation under its minified name a_2: what
 * f.h() returns. See ActionBar.
 */
package android.support.v7.app;

public class a_2 extends ActionBar {
    a_2(android.app.ActionBar bar) {
        super(bar);
    }
}
