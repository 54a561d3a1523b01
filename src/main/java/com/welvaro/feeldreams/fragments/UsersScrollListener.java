/*
 * Pages a ListUsersFragment: when the last row is in view, the fragment is shown and its footer
 * still exists, it asks for the next page once through loadUsers(true, false).
 */
package com.welvaro.feeldreams.fragments;

import android.widget.AbsListView;

import com.welvaro.feeldreams.logic.App;
import com.welvaro.feeldreams.requests.UserFilter;

class UsersScrollListener implements AbsListView.OnScrollListener {
    final ListUsersFragment fragment;

    UsersScrollListener(ListUsersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView list, int newState) {
        // nothing
    }

    @Override
    public void onScroll(AbsListView list, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Refreshing currentUser here lets a None list page only once its owner is in the store.
        fragment.currentUser = App.users.getUser(fragment.userId);
        boolean hasUser = fragment.currentUser != null || fragment.listType != UserFilter.None;
        if(hasUser && (firstVisibleItem + visibleItemCount == totalItemCount)
                && fragment.getUserVisibleHint()
                && fragment.footerView != null) {
            if(!fragment.loadPending) {
                fragment.loadPending = true;
                fragment.loadUsers(true, false);
            }
        }
        else {
            // Leaving the bottom re-arms paging; this is also what clears loadPending after a
            // failed load.
            fragment.loadPending = false;
        }
    }
}
