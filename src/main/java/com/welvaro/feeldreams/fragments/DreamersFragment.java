/*
 * Shows user lists in a swipeable pager with a tab strip, one page per user filter supplied by
 * DreamersPagerAdapter. The last selected page is kept in a static field, so a recreated fragment
 * reopens on the same tab. Each page selection sends an analytics event naming the visible tab.
 */
package com.welvaro.feeldreams.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;
import com.welvaro.feeldreams.R;
import com.welvaro.feeldreams.logic.Analytics;
import com.welvaro.feeldreams.media.AppUtils;

public class DreamersFragment extends Fragment implements ViewPager.OnPageChangeListener
{
    /**
     * Static, so it is shared by every instance and outlives view and fragment recreation within
     * the process; it starts at 2, the third page.
     */
    private static int selectedTab = 2;
    ViewPager pager;
    DreamersPagerAdapter adapter;

    // -------------------------------------------------------------------------
    // Lifecycle
    
    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        // Built once per fragment instance on the child fragment manager, so the page fragments
        // belong to this fragment and the adapter outlives view recreation.
        this.adapter = new DreamersPagerAdapter( this, getChildFragmentManager() );
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState )
    {
        final View v = inflater.inflate( R.layout.fragment_root_dreams, parent, false );
        pager = (ViewPager) AppUtils.findView( v, R.id.pager );
        pager.setAdapter( adapter );
        // Restores the remembered page before the tab strip is attached to the pager.
        pager.setCurrentItem( selectedTab );

        final PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) AppUtils.findView( v, R.id.tabs );
        // The tab strip forwards pager events to this fragment. onPageSelected(int) records the selection.
        tabs.setOnPageChangeListener( this );
        AppUtils.styleTabStrip( getActivity(), tabs );
        tabs.setViewPager( pager );
        return v;
    }
    
    @Override
    public void onPageScrolled( int position, float positionOffset, int positionOffsetPixels )
    {
        // On page change
    }
    
    @Override
    public void onPageSelected( int position )
    {
        // Remember selection
        selectedTab = position;
        

        // Analytics
        String screenId;
        // Position 0 and any unexpected position fall through to the default id.
        switch( position )
        {
        case 1:
            screenId = "TAB_DREAMERS_NEARS_CREEN";
            break;

        case 2:
            screenId = "TAB_DREAMERS_TOP";
            break;
            
        default:
            screenId = "TAB_DREAMERS_FWINSSCREEN";
            break;
        }
        
        Analytics.logEvent( getActivity(), "SC_DREAMERS", screenId );
    }
    
    @Override
    public void onPageScrollStateChanged( int state )
    {
        // On page state change
    }
}
