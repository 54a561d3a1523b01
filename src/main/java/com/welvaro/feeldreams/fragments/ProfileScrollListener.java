/*
 * Asks for the next page of a profile's dreams when the list is scrolled to its last row. The
 * fragment's fetchingMore flag ensures that each arrival at the bottom sends one request.
 */
package com.welvaro.feeldreams.fragments;

import android.widget.AbsListView;

import com.welvaro.feeldreams.logic.App;

class ProfileScrollListener implements AbsListView.OnScrollListener {
    final ViewProfileFragment fragment;

    ProfileScrollListener(ViewProfileFragment viewProfileFragment) {
        fragment = viewProfileFragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Not implemented
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // At the bottom of the list, ask once for more dreams
        if (fragment.user != null &&
                firstVisibleItem + visibleItemCount == totalItemCount &&
                fragment.footerView != null) {
            if (!fragment.fetchingMore) {
                fragment.fetchingMore = true;
                // A false return means no request went out, so the footer is dropped if the cache
                // says the end is reached.
                if (!App.dreams.requestUserDreams(fragment.userId)) {
                    fragment.removeFooterIfLoaded();
                }
            }
        } else {
            // Leaving the bottom re-arms the request for the next time the end is reached.
            fragment.fetchingMore = false;
        }
    }
}
