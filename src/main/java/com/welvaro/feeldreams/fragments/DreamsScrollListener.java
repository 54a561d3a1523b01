/*
 * Loads the next page of a ListDreamsFragment when its list is scrolled to the end while the
 * fragment is shown and still has a progress footer, firing once per arrival at the bottom.
 */
package com.welvaro.feeldreams.fragments;

import android.util.Log;
import android.widget.AbsListView;

class DreamsScrollListener implements AbsListView.OnScrollListener {
    final ListDreamsFragment fragment;

    DreamsScrollListener(ListDreamsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        // Nothing
    }

    @Override
    public void onScroll(AbsListView absListView, int first, int visible, int total) {
        if((first + visible) == total && fragment.getUserVisibleHint() && fragment.progressFooter != null) {
            if(!fragment.footerVisible) {
                fragment.footerVisible = true;
                Log.d("ListDreamsFragment", "Footer visible");
                fragment.loadDreams(true);
            }
        } else {
            // Any scroll away from the end re-arms the trigger for the next arrival.
            fragment.footerVisible = false;
        }
    }
}
