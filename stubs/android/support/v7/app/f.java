/*
 * Stand-in for the support library's ActionBarActivity under its minified name f. h() =
 * getSupportActionBar wraps the framework's getActionBar() (null when the theme has none); a(int) =
 * supportRequestWindowFeature.
 */
package android.support.v7.app;

public class f extends android.support.v4.app.ab {

    public a_2 h() {
        android.app.ActionBar bar = getActionBar();
        return bar == null ? null : new a_2(bar);
    }

    public boolean a(int featureId) {
        return requestWindowFeature(featureId);
    }
}
