package com.welvaro.feeldreams.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.welvaro.feeldreams.R;
import com.welvaro.feeldreams.adapter.HelpsAdapter;
import com.welvaro.feeldreams.adapter.KarmaCallback;
import com.welvaro.feeldreams.model.HelpsList;
import com.welvaro.feeldreams.model.Contribution;
import com.welvaro.feeldreams.model.Dream;
import com.welvaro.feeldreams.model.User;
import com.welvaro.feeldreams.model.UserRef;
import com.welvaro.feeldreams.logic.App;
import com.welvaro.feeldreams.logic.ItemListModel;
import com.welvaro.feeldreams.media.AppUtils;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * List of a dream's help contributions. It observes the dreams and users stores: a loaded item
 * list replaces the rows, and an arriving user refreshes the visible rows.
 */
public class DreamHelpsFragment extends ListFragment implements Observer, KarmaCallback {

    private static final String TAG = DreamHelpsFragment.class.getSimpleName();
    private static final String ARG_DREAM_ID = "dream_id";
    private static final String ARG_DREAM_OBJECT2_ID = "dream_object2_id";

    private int dreamId;
    /**
     * -1 means there is no item to select; scrollToItem ignores any value of zero or less.
     */
    private int dreamObjectId = -1;
    private boolean isOwner;

    private ArrayList<Contribution> helpItems;
    private HelpsAdapter adapter;
    private Dream dream;
    private ItemListModel helpsManager;
    private View footerView;

    private OnDreamHelpsListener listener;

    public DreamHelpsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param dreamId Id for the dream.
     * @param dreamObject2Id Id of the item to select.
     * @return A new instance of fragment DreamHelpsFragment.
     */
    public static DreamHelpsFragment newInstance(int dreamId, int dreamObject2Id) {
        // The ids travel in the arguments bundle, so they come back when the system recreates the
        // fragment through the empty constructor.
        DreamHelpsFragment fragment = new DreamHelpsFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_DREAM_ID, dreamId);
        args.putInt(ARG_DREAM_OBJECT2_ID, dreamObject2Id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            dreamId = getArguments().getInt(ARG_DREAM_ID);
            dreamObjectId = getArguments().getInt(ARG_DREAM_OBJECT2_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without a parent; it is attached to the ListView in onActivityCreated, once the
        // list exists.
        footerView = inflater.inflate(R.layout.footer_progress, null);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Add the footer to be shown while loading items.
        getListView().addFooterView(footerView, null, false);

        // Disable dividers only for the footer.
        getListView().setFooterDividersEnabled(false);

        // Add observers.
        App.dreams.addObserver(this);
        // Both registrations are undone in onDestroyView, so updates stop reaching this fragment
        // once its view is gone.
        App.users.addObserver(this);

        // The footer is added above, before the adapter is set, because older platform versions
        // accept ListView footers only before setAdapter.
        adapter = new HelpsAdapter(getActivity(), helpItems, isOwner, this);
        setListAdapter(adapter);

        helpsManager = new ItemListModel();

        dream = App.dreams.getDream(dreamId);
        // With cached contributions the list can scroll to the requested item at once; otherwise
        // the items arrive through update().
        if ((dream != null) && (dream.helpList != null)) {
            helpItems = dream.helpList;
            adapter.replaceHelps(helpItems);
            scrollToItem();
        }

    }

    /**
     * Scrolls the item into view.
     */
    private void scrollToItem() {
        // There is nothing to do without items, or without a requested item, such as after onPause
        // sets the id to -1.
        if ((helpItems == null) || (dreamObjectId <= 0)) return;

        // Get the position of the item.
        int position = 0;
        // If no contribution has the requested id, position stays 0 and the first row is selected
        // and shown.
        for (int i = 0; i < helpItems.size(); i++) {
            Contribution item = helpItems.get(i);
            if (item.itemId == dreamObjectId) {
                position = i;
                break;
            }
        }

        // Make the item position as selected.
        adapter.setSelectedPosition(position);

        // Scroll to item.
        getListView().setSelection(position);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The owner is the dream's author. isOwner, set here, decides whether removeUnvotedItems
        // keeps contributions that have no votes.
        User owner = dream == null ? null : App.users.getUser(dream.ownerId);
        if (owner != null) {
            // Determine whether the current user is the dream's owner.
            isOwner = App.credentials.getUserId() == owner.userId;
            adapter.setOwner(owner);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unselect the item. That will disable the karma bar.
        dreamObjectId = -1;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // While items are still loading, the footer stays up and onItemsLoaded removes it when the
        // list arrives.
        if (isVisibleToUser) {
            // Nothing to wait for when the items are not being loaded.
            if (!App.dreams.requestHelps(dreamId)) {
                // Remove the footer.
                removeFooter();
                // Request the missing users of the items.
                requestMissingUsers();
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // The host activity need not implement the listener; every use in this class checks it
            // for null.
            listener = (OnDreamHelpsListener) activity;
        } catch (ClassCastException e) {
            Log.d(TAG, "No listener for OnDreamHelpsListener");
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
        // Remove observers.
        App.dreams.deleteObserver(this);
        App.users.deleteObserver(this);
    }

    private void removeFooter() {
        AppUtils.hideFooter(footerView);
        footerView = null;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        // The footer was added as non-selectable, so clicks reach here only for contribution rows.
        if (null != listener) {
            // Get the selected item and tell the listener.
            Contribution item = (Contribution) l.getItemAtPosition(position);
            listener.onHelpItemClicked(item.userId);
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // Every notification, even an unrelated one, ends with a scroll attempt; scrollToItem
        // returns early when no item is requested.
        if (data instanceof HelpsList) {
            onItemsLoaded((HelpsList) data);
        }
        else if (data instanceof UserRef) {
            refreshVisibleItems((UserRef) data);
        }
        // Scroll to the contribution item if required.
        scrollToItem();
    }

    /**
     * Handler for the request to get the contributions.
     * @param result Result of the operation.
     */
    private void onItemsLoaded(HelpsList result) {
        // Discard if response id does not match the request id.
        if (dreamId != result.getResultId()) {
            return;
        }

        String error = result.getError();
        if (error == null) {
            HelpsAdapter adapter = (HelpsAdapter) getListAdapter();
            // The result list itself becomes helpItems, so removeUnvotedItems trims it in place
            // before the adapter receives it.
            helpItems = result.getItems();
            removeUnvotedItems();
            adapter.replaceHelps(helpItems);

            // Remove the footer.
            removeFooter();

            // Request missing users.
            requestMissingUsers();
        }
        else {
            // On failure the footer stays and shows the error. The host hears of it only when a
            // listener is attached; otherwise only the log does.
            AppUtils.showFooterError(footerView, error);
            if (listener != null) {
                listener.onError(error);
            }
            else {
                Log.e(TAG, "Error getting items for dream " + dreamId + ": " + error);
            }
        }
    }

    /**
     * Removes the items without votes unless the current user is the owner.
     */
    private void removeUnvotedItems() {
        // Owners see every contribution, including those with zero votes.
        if (isOwner) {
            return;
        }
        // Walks backwards so that removing index i does not shift items not yet visited.
        for (int i = helpItems.size() - 1; i >= 0; i--) {
            Contribution contribution = helpItems.get(i);
            int votes = contribution.extras.getInt("votes");
            if (votes == 0) {
                helpItems.remove(i);
            }
        }
    }

    /**
     * Refreshes the view associated with the user.
     * @param userRef A reference to the user.
     */
    private void refreshVisibleItems(UserRef userRef) {
        // Discard if there are no items yet.
        if (helpItems == null) {
            return;
        }

        userRef.getUserId();

        ListView lv = getListView();
        // Get the first and last visible items indices.
        int firstPos = lv.getFirstVisiblePosition();
        int lastPos = lv.getLastVisiblePosition();
        // Iterate over every visible item.
        for (int listPos = firstPos; listPos <= lastPos; listPos++) {
            // Adapter index and child index differ. With one header and first visible position 5,
            // list position 7 maps to data 6 and child 2.
            int dataPosition = listPos - lv.getHeaderViewsCount();
            // Children are indexed from the first visible row. Footer positions fall at or past
            // adapter.getCount() and are skipped below.
            int itemPosition = listPos - lv.getFirstVisiblePosition();
            // Verify the data position is valid.
            if ((dataPosition >= 0) && (dataPosition < adapter.getCount())) {
                // Verify the view is not null.
                View itemView = lv.getChildAt(itemPosition);
                if (itemView != null) {
                    Log.d(TAG, "Refreshing view (data=" + dataPosition + ",child=" + itemPosition + ")");
                    adapter.updateHelp(userRef.getUser(), dataPosition, itemView);
                }
            }
        }
    }

    /**
     * Request all the missing users from the items in the contribution list.
     */
    private void requestMissingUsers() {
        if (helpItems == null) {
            return;
        }
        for (Contribution item : helpItems) {
            // Determine whether the user is already in the cache.
            User user = App.users.getUser(item.userId);
            if (user == null) {
                // Request the user from the server.
                App.users.loadUser(item.userId);
            }
        }
    }

    @Override
    public void onKarmaAccepted(int itemId, int points) {
        // After karma is accepted or cancelled, the selection is cleared with -1, which ends karma
        // mode for the row.
        helpsManager.acceptHelp(itemId, points);

        // Disable the karma mode
        adapter.setSelectedPosition(-1);
    }

    @Override
    public void onKarmaCancelled(int itemId) {
        helpsManager.discardHelp(itemId);
        // Disable the karma mode
        adapter.setSelectedPosition(-1);
    }

}
