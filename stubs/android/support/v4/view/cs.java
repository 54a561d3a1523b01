/*
 * Stand-in for the support library's ViewPager.OnPageChangeListener under its minified name cs:
 * a(int, float, int) = onPageScrolled, a(int) = onPageSelected, b(int) = onPageScrollStateChanged.
 */
package android.support.v4.view;

public interface cs {
    void a(int position, float positionOffset, int positionOffsetPixels);

    void a(int position);

    void b(int state);
}
