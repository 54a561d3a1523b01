/*
 * Supplies the pages of the dreams pager. Indexes 0, 2 and 3 are dream lists filtered as all,
 * following and epic, and index 1 is a category picker. The host fragment supplies the title
 * strings. When the pager creates the category page, the host also gets a weak reference to it.
 */
package com.welvaro.feeldreams.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welvaro.feeldreams.R;
import com.welvaro.feeldreams.net.dream.DreamFilter;

import java.lang.ref.WeakReference;

/**
 * Four fixed tabs. Both switches below map the same indexes 0 to 3, and getCount() must return their
 * count.
 */
public class DreamTabsAdapter extends FragmentPagerAdapter {
    /**
     * Owning fragment, used for getString and to receive categoriesRef.
     */
    final DreamsFragment host;

    public DreamTabsAdapter(DreamsFragment dreamsFragment, FragmentManager fm) {
        super(fm);
        host = dreamsFragment;
    }

    @Override
    public Fragment getItem(int index) {
        // Called by FragmentPagerAdapter only when no fragment already exists for this position.
        Fragment frag = null;
        switch (index) {
            case 0:
                frag = ListDreamsFragment.newInstance(DreamFilter.All);
                break;
            case 1:
                frag = CategorySelectionFragment.newInstance();
                // Keep a handle on the categories tab
                host.categoriesRef = new WeakReference<>((CategorySelectionFragment) frag);
                break;
            case 2:
                frag = ListDreamsFragment.newInstance(DreamFilter.Following);
                break;
            case 3:
                frag = ListDreamsFragment.newInstance(DreamFilter.Epic);
                break;
            // Not reached while getCount() returns 4; it falls back to the all-dreams list.
            default:
                frag = ListDreamsFragment.newInstance(DreamFilter.All);
                break;
        }
        return frag;
    }

    @Override
    public int getCount() {
        // Must match the cases handled in getItem and getPageTitle.
        return 4;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String str = null;
        switch (position) {
            case 0:
                str = host.getString(R.string.dreams_tab_0_all);
                break;
            case 1:
                str = host.getString(R.string.dreams_tab_1_categories);
                break;
            case 2:
                str = host.getString(R.string.dreams_tab_2_following);
                break;
            case 3:
                // The epic list at index 3 takes its title from the dreams_tab_4_done resource.
                str = host.getString(R.string.dreams_tab_4_done);
                break;

            default:
                // Placeholder title for any index outside 0 to 3.
                str = "-+-";
                break;
        }
        return str;
    }
}
