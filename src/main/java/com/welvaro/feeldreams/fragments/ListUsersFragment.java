/*
 * Shows a list of users in one of two modes: the followers or followings of one user (filter
 * None), or a store feed such as Near, Popular or Following. Data lives in the shared App.users
 * store; loadUsers asks it for data, the store notifies observers, and update rebuilds the
 * adapter's items with buildUserList. UsersScrollListener pages more in at the end of the list,
 * and the progress footer is dropped for good once hideFooterIfLoaded finds the data complete.
 */
package com.welvaro.feeldreams.fragments;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.welvaro.feeldreams.R;
import com.welvaro.feeldreams.adapter.UserListAdapter;
import com.welvaro.feeldreams.model.UserFeedResult;
import com.welvaro.feeldreams.model.User;
import com.welvaro.feeldreams.model.UserRef;
import com.welvaro.feeldreams.logic.App;
import com.welvaro.feeldreams.logic.LocationTracker;
import com.welvaro.feeldreams.media.AppUtils;
import com.welvaro.feeldreams.requests.UserFilter;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import junit.framework.Assert;

public class ListUsersFragment extends ListFragment implements Observer {
    private UserSelectListener listener;
    /**
     * Owner of the follow list; only read for None lists, and 0 when built by newInstanceForType.
     */
    int userId;
    private boolean followers;
    /**
     * Owner as last read from the store, refreshed by loadUsers and on every scroll.
     */
    User currentUser;
    UserFilter listType;
    /**
     * Set to null once the list is complete, which stops paging and any further completion checks.
     */
    View footerView;
    /**
     * Guards paging: set by the scroll listener before a load, cleared on success or when the list
     * leaves the bottom.
     */
    boolean loadPending;
    private View footerProgress;

    public static ListUsersFragment newInstance(int userId, boolean followers) {
        ListUsersFragment fragment = new ListUsersFragment();
        Bundle args = new Bundle();
        args.putInt("user_id", userId);
        args.putBoolean("followers", followers);
        // None marks a follow list; newInstanceForType rejects it so the two modes stay apart.
        args.putInt("type_id", UserFilter.None.getValue());
        fragment.setArguments(args);
        return fragment;
    }

    public static ListUsersFragment newInstanceForType(UserFilter type) {
        Assert.assertTrue(type != UserFilter.None);
        ListUsersFragment fragment = new ListUsersFragment();
        Bundle args = new Bundle();
        args.putInt("type_id", type.getValue());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            userId = args.getInt("user_id");
            followers = args.getBoolean("followers");
            listType = UserFilter.fromValue(args.getInt("type_id"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View result = super.onCreateView(inflater, container, savedInstanceState);
        // Both fields hold the same footer; footerView may later be set to null while
        // footerProgress keeps the view.
        footerProgress = footerView = inflater.inflate(R.layout.footer_progress, null);

        return result;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        int layout = R.layout.list_root_users_item;

        boolean showDistance = false;
        super.onActivityCreated(savedInstanceState);
        // Add a footer for loading more
        getListView().addFooterView(footerView, null, false);
        // Disable footer divider
        getListView().setFooterDividersEnabled(false);
        // Near keeps the root row layout and adds distances, Popular uses the top-users row,
        // Following the root row, and every other filter, None included, the profile row.
        switch (listType) {
            case Near:
                showDistance = true;
                break;
            case Popular:
                layout = R.layout.list_top_users_item;
                break;
            case Following:
                break;
            default:
                layout = R.layout.list_profile_users_item;
        }
        UserListAdapter adapter = new UserListAdapter(getActivity(), layout, buildUserList(), showDistance);
        setListAdapter(adapter);
        App.users.addObserver(this);
        getListView().setOnScrollListener(new UsersScrollListener(this));
        // A list that is already complete loses its footer before any scroll.
        hideFooterIfLoaded();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(UserFilter.Near == listType) {
            // Enable location updates
            LocationTracker.start(getActivity());
        }
        // Each resume asks for a forced, non-paging load.
        loadUsers(false, true);
    }

    @Override
    public void onPause() {
        super.onPause();
        LocationTracker.stop();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser) {
            // Becoming visible asks the store to refresh this filter, then requests a non-forced
            // load, which finds the list empty.
            App.users.resetFeed(listType);
            loadUsers(false, false);
            if(UserFilter.Near == listType) {
                LocationTracker.start(getActivity());
            }
        } else if(UserFilter.Near == listType) {
            LocationTracker.stop();
        }
    }

    /**
     * None lists copy the owner's followers or followings, or are empty while the owner is not in
     * the store; other filters take the store's feed for that filter.
     */
    private ArrayList<User> buildUserList() {
        ArrayList<User> users;
        if(UserFilter.None == listType) {
            User owner = App.users.getUser(userId);
            if(owner == null) {
                users = new ArrayList<User>();
            } else {
                ArrayList<User> connections = followers ? owner.followers : owner.following;
                users = new ArrayList<User>(connections);
            }
        } else {
            users = App.users.getFeed(listType);
        }
        return users;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (UserSelectListener) activity;
        } catch (ClassCastException e) {
            Log.d("ListUsersFragment", "No listener for OnListUsersInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        App.users.deleteObserver(this);
    }

    private void hideFooterIfLoaded() {
        if(footerView != null) {
            if(UserFilter.None == listType) {
                // currentUser is assigned by loadUsers and the scroll listener, so before the
                // first load a None list never counts as complete here.
                if(currentUser != null && currentUser.hasAllConnections(followers)) {
                    AppUtils.hideFooter(footerView);
                    footerView = null;
                }
            } else if(App.users.isFeedComplete(listType)) {
                // A typed feed loses its footer once the store reports it has no more pages.
                AppUtils.hideFooter(footerView);
                footerView = null;
            }
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        // Taps are ignored unless the host activity implements UserSelectListener.
        if (listener != null) {
            User user = (User) l.getItemAtPosition(position);
            listener.onUserSelected(user);
        }
    }

    @Override
    public void update(Observable observable, Object o) {
        // UserRef events concern one user's connection lists and match by userId. UserFeedResult
        // events concern filtered lists and match by filter.
        if(o instanceof UserRef) {
            UserRef ref = (UserRef) o;
            if(userId == ref.getUserId()) {
                onUsersLoaded(ref.getError());
            }
        } else if(o instanceof UserFeedResult) {
            UserFeedResult result = (UserFeedResult) o;
            if(listType == result.getFilter()) {
                onUsersLoaded(result.getError());
            }
        }
    }

    private void onUsersLoaded(String error) {
        if(error == null) {
            // Only success clears loadPending; after an error it stays set until the scroll
            // listener sees the list leave the bottom.
            loadPending = false;
            UserListAdapter adapter = (UserListAdapter) this.getListAdapter();
            adapter.getCount();
            // Rebuilding from the store picks up both new pages and changed connection lists.
            adapter.updateItems(buildUserList());
        } else {
            // Errors leave the current items in place and are shown in the footer.
            AppUtils.showFooterError(footerView, error);
            if(listener == null) {
                Log.e("ListUsersFragment", "Error getting user " + userId + " acolytes: " + error);
            }
        }
    }

    void loadUsers(boolean wantsMore, boolean forced) {
        Location location = null;
        if(UserFilter.Near == listType) {
            location = LocationTracker.getLocation();
            // Near needs a fix; without one the footer shows the error and nothing is requested.
            if(location == null) {
                AppUtils.showFooterError(footerView, getActivity().getString(R.string.no_location_info));
                return;
            }
        }
        if(UserFilter.None == listType) {
            // None always asks for the whole follow list of its owner, as the store holds it.
            // wantsMore and forced apply only to other filters.
            currentUser = App.users.getUser(userId);
            // A false return means the store sent no request, so completion is checked and the
            // footer hidden if done.
            if(!App.users.loadUsersList(currentUser, followers)) {
                hideFooterIfLoaded();
            }
        } else if(!App.users.loadFeed(listType, wantsMore, location, forced)) {
            hideFooterIfLoaded();
        }
    }
}
