/*
 * Stand-in for the support library's FragmentManager: a thin wrapper over the framework's
 * android.app.FragmentManager.
 */
package android.support.v4.app;

public class FragmentManager {
    final android.app.FragmentManager fm;

    /**
     * Wrapped anew per call, unlike the library's one manager per host.
     */
    FragmentManager(android.app.FragmentManager fm) {
        this.fm = fm;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(fm.beginTransaction());
    }

    public Fragment findFragmentById(int id) {
        return Fragment.of(fm.findFragmentById(id));
    }

    public void popBackStack() {
        fm.popBackStack();
    }

    public boolean popBackStackImmediate() {
        return fm.popBackStackImmediate();
    }

    public int getBackStackEntryCount() {
        return fm.getBackStackEntryCount();
    }
}
