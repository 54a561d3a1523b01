/*
 * Supplies the three user-list pages and their tab titles for DreamersFragment's pager. Each page
 * is a ListUsersFragment built for one user filter. Titles are read through the owning fragment's
 * resources, so getPageTitle needs that fragment attached.
 */
package com.welvaro.feeldreams.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welvaro.feeldreams.R;
import com.welvaro.feeldreams.requests.UserFilter;

/**
 * Three tabs: 0 Following, 1 Near, 2 Popular. Changing the count in getCount() also requires the titles
 * in getPageTitle() and the analytics ids in DreamersFragment to change.
 */
public class DreamersPagerAdapter extends FragmentPagerAdapter 
{
    /**
     * Used only for string lookups in getPageTitle.
     */
    final DreamersFragment fragment;

    public DreamersPagerAdapter( DreamersFragment fragment, FragmentManager fragmentManager )
    {
        super( fragmentManager );
        this.fragment = fragment;
    }
    
    @Override
    public Fragment getItem( int i )
    {
        final Fragment ret;
        // Position 0 and any out-of-range position build the Following list, so an unexpected
        // index still yields a page.
        switch( i )
        {
        case 1:
            ret = ListUsersFragment.newInstanceForType( UserFilter.Near );
            break;

        case 2:
            ret = ListUsersFragment.newInstanceForType( UserFilter.Popular );
            break;

        default:
            ret = ListUsersFragment.newInstanceForType( UserFilter.Following );
            break;
        }
        
        return ret;
    }
    
    @Override
    public int getCount()
    {
        return 3;
    }

    @Override
    public CharSequence getPageTitle( int position )
    {
        String title;
        // Unlike getItem, an out-of-range position here gets a placeholder title rather than
        // falling back to Following.
        switch( position )
        {
        case 1:
            title = fragment.getString( R.string.dreamers_tab_2_near );
            break;

        case 2:
            title = fragment.getString( R.string.dreamers_tab_3_top );
            break;

        case 0:
            title = fragment.getString( R.string.dreamers_tab_1_following );
            break;
            
        default:
            title = "-+-";
            break;
        }
        return title;
    }
}
