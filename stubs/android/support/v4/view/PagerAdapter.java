/*
 * Stand-in for the support library's PagerAdapter (the app never names it): the base of ap that
 * ViewPager.setAdapter takes. b() = getCount and c(int) = getPageTitle are the app's names; the page
 * hooks keep the real names, and only ViewPager calls them.
 */
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {

    public abstract int b();

    public CharSequence c(int position) {
        return null;
    }

    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract void setPrimaryItem(ViewGroup container, int position, Object object);

    public abstract void finishUpdate(ViewGroup container);

    public abstract boolean isViewFromObject(View view, Object object);
}
