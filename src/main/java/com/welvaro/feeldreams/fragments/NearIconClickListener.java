package com.welvaro.feeldreams.fragments;

import android.view.View;

import com.welvaro.feeldreams.R;
import com.welvaro.feeldreams.logic.Analytics;

class NearIconClickListener implements View.OnClickListener
{
    final DreamsFragment fragment;

    NearIconClickListener( DreamsFragment fragment )
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick( View v )
    {
        // Taps are ignored while near mode is on. Only a page selection in DreamsFragment.onPageSelected(int)
        // clears nearSelected.
        if( fragment.nearSelected )
            return;
        
        fragment.nearSelected = true;
        fragment.showNearDreams( fragment.nearSelected );
        fragment.nearIcon.setImageResource( R.drawable.ic_near_dreams_selected );
        // Paired with the setTitle(R.string.app_name) call in DreamsFragment.onPageSelected(int).
        fragment.getSupportActionBar().setTitle( R.string.dreams_tab_3_near );

        Analytics.logEvent( fragment.getActivity(), "SC_DREAMS", "BT_ICON_NEAR" );
    }
}
