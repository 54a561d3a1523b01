/*
 * Stand-in for the support library's fragment manager implementation under its minified name ag:
 * what getSupportFragmentManager() and getChildFragmentManager() return. See FragmentManager.
 */
package android.support.v4.app;

public class ag extends FragmentManager {
    ag(android.app.FragmentManager fm) {
        super(fm);
    }
}
