package com.welvaro.feeldreams.fragments;

import android.view.View;

import com.welvaro.feeldreams.logic.Analytics;

/**
 * Publish button handler. It logs the tap to analytics, then starts publishing through onNextPressed().
 */
class PublishClickListener implements View.OnClickListener 
{
    final NewDreamStep4Fragment fragment;

    PublishClickListener( NewDreamStep4Fragment fragment )
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick( View v )
    {
        Analytics.logEvent(fragment.getActivity(), "SC_PUBLISH_DREAM", "BT_PUBLISH_DREAM" );
        fragment.onNextPressed();
    }
}
