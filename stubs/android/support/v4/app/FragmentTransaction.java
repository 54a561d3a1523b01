/*
 * Stand-in for the support library's FragmentTransaction: a thin wrapper over the framework's
 * android.app.FragmentTransaction, adding the support fragments' peers. setTransition takes the
 * framework's constants, which are the support library's too.
 */
package android.support.v4.app;

public class FragmentTransaction {
    public static final int TRANSIT_FRAGMENT_OPEN = android.app.FragmentTransaction.TRANSIT_FRAGMENT_OPEN;
    public static final int TRANSIT_FRAGMENT_FADE = android.app.FragmentTransaction.TRANSIT_FRAGMENT_FADE;

    final android.app.FragmentTransaction ft;

    FragmentTransaction(android.app.FragmentTransaction ft) {
        this.ft = ft;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        ft.add(containerViewId, fragment.peer);
        return this;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        ft.replace(containerViewId, fragment.peer);
        return this;
    }

    public FragmentTransaction remove(Fragment fragment) {
        ft.remove(fragment.peer);
        return this;
    }

    public FragmentTransaction addToBackStack(String name) {
        ft.addToBackStack(name);
        return this;
    }

    public FragmentTransaction setTransition(int transition) {
        ft.setTransition(transition);
        return this;
    }

    public int commit() {
        return ft.commit();
    }
}
