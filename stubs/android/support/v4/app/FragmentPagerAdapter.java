/*
 * Stand-in for the support library's FragmentPagerAdapter. Subclasses give getItem, getCount and
 * getPageTitle. Each page fragment is added once
 * to the given fragment manager, into the pager's view id, with the tag
 * "android:switcher:<pager id>:<position>" (found again by that tag after recreation). The current
 * page gets setUserVisibleHint(true) and menu visibility, the others false.
 */
package android.support.v4.app;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentPagerAdapter extends PagerAdapter {
    private final android.app.FragmentManager fm;
    private android.app.FragmentTransaction transaction;
    private Fragment primary;

    public FragmentPagerAdapter(FragmentManager fm) {
        this.fm = fm.fm;
    }

    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String tag = "android:switcher:" + container.getId() + ":" + position;
        Fragment fragment = Fragment.of(fm.findFragmentByTag(tag));
        if (fragment == null) {
            fragment = getItem(position);
            if (transaction == null) {
                transaction = fm.beginTransaction();
            }
            transaction.add(container.getId(), fragment.peer, tag);
        }
        if (fragment != primary) {
            fragment.peer.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != primary) {
            if (primary != null) {
                primary.peer.setMenuVisibility(false);
                primary.setUserVisibleHint(false);
            }
            fragment.peer.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            primary = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            transaction.commitNowAllowingStateLoss();
            transaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
