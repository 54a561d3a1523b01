/*
 * Stand-in for the support library's FragmentManager, under the name the app uses: a thin wrapper
 * over the framework's android.app.FragmentManager. a() = beginTransaction, a(int) =
 * findFragmentById, c() = popBackStack, d() = popBackStackImmediate, e() = getBackStackEntryCount.
 */
package android.support.v4.app;

public abstract class FragmentManager {
    final android.app.FragmentManager fm;

    FragmentManager(android.app.FragmentManager fm) {
        this.fm = fm;
    }

    public au a() {
        return new au(fm.beginTransaction());
    }

    public Fragment a(int id) {
        return Fragment.of(fm.findFragmentById(id));
    }

    public void c() {
        fm.popBackStack();
    }

    public boolean d() {
        return fm.popBackStackImmediate();
    }

    public int e() {
        return fm.getBackStackEntryCount();
    }
}
