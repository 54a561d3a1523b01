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
import com.welvaro.feeldreams.adapter.ElikesAdapter;
import com.welvaro.feeldreams.logic.App;
import com.welvaro.feeldreams.media.AppUtils;
import com.welvaro.feeldreams.model.Contribution;
import com.welvaro.feeldreams.model.Dream;
import com.welvaro.feeldreams.model.ElikesList;
import com.welvaro.feeldreams.model.UserRef;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import junit.framework.Assert;

/**
 * Displays the elikes associated with a dream.
 */
public class DreamElikesFragment extends ListFragment implements Observer {

    /**
     * dreamId stays 0 when no arguments are given.
     */
    private int dreamId;
    private View footerView;
    private DreamElikesListener listener;

    private ArrayList<Contribution> elikes;

    public static DreamElikesFragment newInstance(int dreamId) {
        DreamElikesFragment fragment = new DreamElikesFragment();
        Bundle extras = new Bundle();
        extras.putInt("dream_id", dreamId);
        fragment.setArguments(extras);
        return fragment;
    }

    public DreamElikesFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
            dreamId = getArguments().getInt("dream_id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = super.onCreateView(inflater, container, savedInstanceState);
        // Add the 'loading' footer in the fragment, to let the user know there's activity.
        footerView = inflater.inflate(R.layout.footer_progress, null);
        return layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The footer inflated in onCreateView is attached here, once the list view exists.
        super.onActivityCreated(savedInstanceState);
        // Add the 'loading' footer in the fragment, to let the user know there's activity.
        getListView().addFooterView(footerView, null, false);
        getListView().setFooterDividersEnabled(false);

        // elikes are the active entries for that dream.
        Dream dream = App.dreams.getDream(dreamId);
        // The dream must already be in App.dreams before this fragment is shown.
        Assert.assertNotNull(dream);
        // Removed again in onDestroyView.
        App.dreams.addObserver(this);

        // Starts as the dream's active entries. A ElikesList response replaces it.
        elikes = dream.getActiveEntries();
        setListAdapter(new ElikesAdapter(getActivity(), elikes));

        // Listen for any updated users
        App.users.addObserver(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // If requestElikes returns false, the footer goes at once and missing users are fetched.
        // Otherwise a ElikesList update finishes the load.
        if (isVisibleToUser && !App.dreams.requestEpicsOrLikes(dreamId)) {
            // Hide footer
            removeFooter();
            // Fetch missing users!
            fetchMissingUsers();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The listener is optional. Without one, errors are only logged and clicks do nothing.
            listener = (DreamElikesListener) activity;
        } catch(ClassCastException e) {
            Log.d("DreamElikesFragment", "No listener for OnDreamElikesListener");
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
        App.dreams.deleteObserver(this);
        App.users.deleteObserver(this);
    }

    private void removeFooter() {
        AppUtils.hideFooter(footerView);
        // After this, footer calls such as showFooterError receive null.
        footerView = null;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        if (listener != null) {
            Contribution contrib = (Contribution) l.getItemAtPosition(position);
            // Reports the tapped entry's user id through onCommentSelected.
            listener.onCommentSelected(contrib.userId);
        }
    }

    @Override
    public void update(Observable observable, Object o) {

        // Unlike the comments list, updates trigger no highlighting.
        if (o instanceof ElikesList)
            onElikesLoaded((ElikesList) o);
        else if (o instanceof UserRef)
            refreshVisibleItems((UserRef) o);
    }

    private void onElikesLoaded(ElikesList response) {
        // All instances observe the same store, so responses for other dreams are ignored.
        if (dreamId != response.getResultId())
            return; // not for me

        String error = response.getError();
        if (error == null)
        {
            // Replace the adapter items
            ElikesAdapter adapter = (ElikesAdapter) getListAdapter();
            elikes = response.getItems();
            adapter.replaceItems(elikes);

            removeFooter();
            fetchMissingUsers();
        }
        else
        {
            // Show the error in the footer (if exists)
            AppUtils.showFooterError(footerView, error);
            if (listener != null)
                listener.showMessage(error);
            else
                Log.e("DreamElikesFragment", "Error getting elikes for dream "+ dreamId +": "+ error);
        }
    }

    private void refreshVisibleItems(UserRef ref) {
        if (elikes != null) {
            ElikesAdapter adapter = (ElikesAdapter) getListAdapter();
            ListView view = getListView();
            // Only on-screen rows are rebound. Example: first visible 3, one header, position 5 is
            // data 4 and child 2.
            for (int i = view.getFirstVisiblePosition(); i <= view.getLastVisiblePosition(); i++) {
                // The data position is offset by the header
                int dataPosition = i - view.getHeaderViewsCount();
                int viewPosition = i - view.getFirstVisiblePosition();
                if (dataPosition >= 0 && dataPosition < adapter.getCount() && view.getChildAt(viewPosition) != null) {
                    Log.d("DreamElikesFragment", "Refreshing view (data="+ dataPosition +",child="+ viewPosition +")");
                    adapter.updateItem(ref.getUser(), dataPosition, view.getChildAt(viewPosition));
                }
            }
        }
    }

    /** Fetches the appropriate users if not already in the cache. */
    private void fetchMissingUsers() {
        if (elikes != null) {
            // Only users absent from App.users are requested.
            for (Contribution elike : elikes)
                if (App.users.getUser(elike.userId) == null)
                    App.users.loadUser(elike.userId);
        }
    }
}
