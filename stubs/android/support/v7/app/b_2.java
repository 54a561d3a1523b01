/*
 * Stand-in for the support library's ActionBar.LayoutParams under its minified name b_2: the
 * framework's android.app.ActionBar.LayoutParams.
 */
package android.support.v7.app;

public class b_2 extends android.app.ActionBar.LayoutParams {
    public b_2(int width, int height, int gravity) {
        super(width, height, gravity);
    }
}
