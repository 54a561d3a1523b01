/*
 * Stand-in for the support library's FragmentTransaction, under the name the app uses: a thin
 * wrapper over the framework's android.app.FragmentTransaction, adding the support fragments' peers.
 * a(int, Fragment) = add, b(int, Fragment) = replace, a(Fragment) = remove, a(String) =
 * addToBackStack, a(int) = setTransition (the framework's constants), b() = commit.
 */
package android.support.v4.app;

public abstract class FragmentTransaction {
    final android.app.FragmentTransaction ft;

    FragmentTransaction(android.app.FragmentTransaction ft) {
        this.ft = ft;
    }

    public FragmentTransaction a(int containerViewId, Fragment fragment) {
        ft.add(containerViewId, fragment.peer);
        return this;
    }

    public FragmentTransaction b(int containerViewId, Fragment fragment) {
        ft.replace(containerViewId, fragment.peer);
        return this;
    }

    public FragmentTransaction a(Fragment fragment) {
        ft.remove(fragment.peer);
        return this;
    }

    public FragmentTransaction a(String name) {
        ft.addToBackStack(name);
        return this;
    }

    public FragmentTransaction a(int transition) {
        ft.setTransition(transition);
        return this;
    }

    public int b() {
        return ft.commit();
    }
}
