package com.welvaro.feeldreams.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.ag;
import android.support.v4.app.ap;

import com.welvaro.feeldreams.R;
import com.welvaro.feeldreams.requests.UserFilter;

/**
 * Three tabs: 0 Following, 1 Near, 2 Popular. Changing the count in b() also requires the titles
 * in c() and the analytics ids in DreamersFragment to change.
 */
public class DreamersPagerAdapter extends ap 
{
    final DreamersFragment fragment;

    /**
     * The fragment is used only for getString, so it must be attached when titles are requested.
     */
    public DreamersPagerAdapter( DreamersFragment fragment, ag fragmentManager )
    {
        super( fragmentManager );
        this.fragment = fragment;
    }
    
    @Override
    public Fragment a( int i )
    {
        final Fragment ret;
        switch( i )
        {
        case 1:
            ret = ListUsersFragment.newInstanceForType( UserFilter.Near );
            break;

        case 2:
            ret = ListUsersFragment.newInstanceForType( UserFilter.Popular );
            break;

        // Position 0 lands here.
        default:
            ret = ListUsersFragment.newInstanceForType( UserFilter.Following );
            break;
        }
        
        return ret;
    }
    
    @Override
    public int b()
    {
        return 3;
    }

    @Override
    public CharSequence c( int position )
    {
        String apString;
        switch( position )
        {
        case 1:
            apString = fragment.getString( R.string.dreamers_tab_2_near );
            break;

        case 2:
            apString = fragment.getString( R.string.dreamers_tab_3_top );
            break;

        case 0:
            apString = fragment.getString( R.string.dreamers_tab_1_following );
            break;
            
        default:
            // Reached only for positions at or beyond the tab count of 3.
            apString = "-+-";
            break;
        }
        return apString;
    }
}
