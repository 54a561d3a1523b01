/*
 * Stand-in for the support library's ViewPager.SimpleOnPageChangeListener under its minified name
 * cw: a cs whose methods do nothing.
 */
package android.support.v4.view;

public class cw implements cs {
    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void a(int position) {
    }

    @Override
    public void b(int state) {
    }
}
