/*
 * Hosts the dream lists as tabbed pages and adds a near-dreams toggle icon to the action bar.
 * Tapping the icon hides the pager and shows a near-filtered dream list in a separate frame.
 * Selecting any tab through onPageSelected leaves that mode, restores the title, icon and
 * indicator colour, and logs the tab to analytics. The selected page lives in a static field
 * shared by all instances, and nearSelected is the flag the icon's click listener reads and sets.
 */
package com.welvaro.feeldreams.fragments;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.astuetz.PagerSlidingTabStrip;
import com.welvaro.feeldreams.R;
import com.welvaro.feeldreams.logic.Analytics;
import com.welvaro.feeldreams.media.AppUtils;
import com.welvaro.feeldreams.net.dream.DreamFilter;

import java.lang.ref.WeakReference;

/**
 * Dreams, with tabs for different filters
 */
public class DreamsFragment extends BaseActionBarFragment implements ViewPager.OnPageChangeListener
{
    ViewPager pager;
    DreamTabsAdapter adapter;
    private PagerSlidingTabStrip tabStrip;
    private FrameLayout nearFrame;
    /**
     * Static like the one in DreamersFragment: shared across instances and kept through view
     * recreation, and onCreateView reopens this page.
     */
    private static int selectedTab = 0;
    ImageView nearIcon;
    /**
     * True while the near frame is showing; NearIconClickListener sets it and only onPageSelected
     * clears it.
     */
    boolean nearSelected;
    /**
     * Held weakly. An unset or cleared reference just skips the category-list reset in onPageSelected(int).
     */
    WeakReference<CategorySelectionFragment> categoriesRef;

    // -------------------------------------------------------------------------
    // Lifecycle
    
    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        // Created on the child fragment manager once per instance, so the page fragments are
        // children of this fragment.
        this.adapter = new DreamTabsAdapter( this, getChildFragmentManager() );
        setHasOptionsMenu( true );
    }
    
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState )
    {
        final View v = inflater.inflate( R.layout.fragment_root_dreams, parent, false );
        pager = (ViewPager) AppUtils.findView( v, R.id.pager );
        nearFrame = (FrameLayout) AppUtils.findView( v, R.id.frame_near_dreams );
        pager.setAdapter( adapter );
        pager.setCurrentItem( selectedTab );
        
        tabStrip = (PagerSlidingTabStrip) AppUtils.findView( v, R.id.tabs );
        tabStrip.setOnPageChangeListener( this );
        AppUtils.styleTabStrip( getActivity(), tabStrip );
        tabStrip.setViewPager( pager );

        // Near dreams icon
        final View actionBarView = View.inflate( getActivity(), R.layout.view_near_icon, null );
        nearIcon = (ImageView) actionBarView.findViewById( R.id.img_near_dreams_icon );
        // END gravity pushes the icon to the trailing side of the action bar.
        actionBarView.setLayoutParams( new ActionBar.LayoutParams( ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, Gravity.END ) );
        getSupportActionBar().setCustomView( actionBarView );
        getSupportActionBar().setDisplayShowCustomEnabled( true );
        // The listener reaches back into this fragment's nearSelected, nearIcon and
        // showNearDreams, so nearIcon must already be assigned here.
        nearIcon.setOnClickListener( new NearIconClickListener( this ) );
        
        return v;
    }
    
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Paired with the setDisplayShowCustomEnabled(true) call in onCreateView.
        getSupportActionBar().setDisplayShowCustomEnabled( false );
    }
    
    // -------------------------------------------------------------------------
    // ActionBar edit icon

    @Override
    public void onCreateOptionsMenu( final Menu menu, final MenuInflater inflater )
    {
    }

    // -------------------------------------------------------------------------
    // Near dream toggling
    
    public void showNearDreams( final boolean showNearDreams )
    {
        // With true, the pager is swapped for the near frame and the near list is added once; with
        // false, that list is removed and the remembered tab is reselected.
        if( showNearDreams )
        {
            // Show view
            pager.setVisibility( View.GONE );
            nearFrame.setVisibility( View.VISIBLE );
            
            // If the view isn't there, create it
            if( null == getChildFragmentManager().findFragmentById( R.id.frame_near_dreams ) ){
                // The lookup by container id keeps repeated calls from stacking a second near list
                // in the frame.
                getChildFragmentManager().beginTransaction().add( R.id.frame_near_dreams, ListDreamsFragment.newInstance( DreamFilter.Near )).commit();
            }
            // A transparent indicator shows that no tab is active while near mode is on;
            // onPageSelected restores the normal colour.
            tabStrip.setIndicatorColor( getActivity().getResources().getColor( android.R.color.transparent ) );
        }
        else
        {
            // Remove the near dreams frame
            getChildFragmentManager().beginTransaction().remove( getChildFragmentManager().findFragmentById( R.id.frame_near_dreams ) ).commit();
            
            // After a removal of the frame, restore the selected page. The pager is already on it,
            // so no selection callback comes and the page is selected here.
            pager.setCurrentItem( selectedTab, false );
            onPageSelected( selectedTab );
        }
    }
    
    @Override
    public void onPageScrolled( int position, float positionOffset, int positionOffsetPixels )
    {
        // On scroll page
    }
    
    @Override
    public void onPageSelected( int position )
    {
        // Remember selection
        selectedTab = position;
        
        // Get rid of the near dreams
        nearFrame.setVisibility( View.GONE );
        // Together with the line above, every selection leaves near mode whether or not it was on,
        // and the icon, title and indicator are reset to match.
        pager.setVisibility( View.VISIBLE );
        tabStrip.setIndicatorColor( getActivity().getResources().getColor( R.color.psts_tab_indicator ) );
        nearIcon.setImageResource( R.drawable.ic_near_dreams_normal );
        getSupportActionBar().setTitle( R.string.app_name );
        // Lets the near icon respond to taps again.
        nearSelected = false;
        
        // If the category tab is selected, show its category list
        if( 1 == position )
        {
            CategorySelectionFragment catFragment = null;
            if( null != categoriesRef )
                catFragment = categoriesRef.get();
            if( null != catFragment )
                catFragment.showCategoryList();
        }

        // Analytics
        String screenId;
        // Positions 1 to 3 have their own ids; 0 and anything else are logged as all dreams.
        switch( position )
        {
        case 1:
            screenId = "TAB_CATEGORIES";
            break;
            
        case 2:
            screenId = "TAB_FOLLOWERS_DREAMS";
            break;
            
        case 3:
            screenId = "TAB_DONE_DREAMS";
            break;
            
        default:
            screenId = "TAB_ALL_DREAMS";
            break;
        }
        
        Analytics.logEvent( getActivity(), "SC_DREAMS", screenId );
    }
    
    @Override
    public void onPageScrollStateChanged( int state )
    {
        // On page state change
    }
}
