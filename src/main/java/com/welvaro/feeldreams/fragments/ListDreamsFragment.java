/*
 * Shows one filtered dream feed, optionally limited to a category, from the cache of the shared
 * App.dreams store, and pages more in through DreamsScrollListener. Loads go out through
 * loadDreams, which allows one request at a time via loadPending; the store answers by notifying
 * observers, and update refreshes the adapter from the cache, shows or hides the progress footer
 * and tells the hosting activity through DreamListListener. For the Near filter, location tracking
 * is started when the list is resumed or shown and stopped when it is paused, hidden or detached,
 * because a Near load needs a fix.
 */
package com.welvaro.feeldreams.fragments;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.welvaro.feeldreams.R;
import com.welvaro.feeldreams.activities.DreamActivity;
import com.welvaro.feeldreams.adapter.DreamAdapter;
import com.welvaro.feeldreams.model.DreamFeedResult;
import com.welvaro.feeldreams.model.Dream;
import com.welvaro.feeldreams.logic.App;
import com.welvaro.feeldreams.logic.LocationTracker;
import com.welvaro.feeldreams.media.AppUtils;
import com.welvaro.feeldreams.net.dream.DreamFilter;

import java.util.Observable;
import java.util.Observer;

public class ListDreamsFragment extends BaseListFragment implements Observer {
    private DreamListListener listener;
    private DreamFilter dreamType;
    private int categoryId;
    /**
     * Shared with DreamsScrollListener, which sets it on reaching the end; reloadDreams clears it
     * so the next arrival at the end loads again.
     */
    boolean footerVisible;
    /**
     * True from a request until any feed result arrives, so scrolls and resumes do not stack
     * requests.
     */
    private boolean loadPending;
    /**
     * Despite the name, true means the next resume reloads; a list tap sets it false so the resume
     * after the dream screen skips one reload.
     */
    private boolean skipNextResume = true;

    public static ListDreamsFragment newInstance(DreamFilter type) {
        ListDreamsFragment fragment = new ListDreamsFragment();
        Bundle args = new Bundle();
        args.putInt("type_id", type.getCode());
        fragment.setArguments(args);
        return fragment;
    }

    public static ListDreamsFragment newInstanceWithCategory(DreamFilter type, int categoryId) {
        ListDreamsFragment fragment = new ListDreamsFragment();
        Bundle args = new Bundle();
        args.putInt("type_id", type.getCode());
        args.putInt("category_id", categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            dreamType = DreamFilter.fromCode(getArguments().getInt("type_id"));
            categoryId = getArguments().getInt("category_id");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cached feed is shown at once; fresh data replaces it when the store notifies.
        getListView().setAdapter(new DreamAdapter(getActivity(), App.dreams.getCachedFeed(dreamType, categoryId)));
        App.dreams.addObserver(this);
        getListView().setOnScrollListener(new DreamsScrollListener(this));
        updateFooter();
    }

    private void updateFooter() {
        // The footer is removed only once the store reports the end of this feed; only loadDreams
        // and restoreFooter show it again.
        if(progressFooter != null && App.dreams.hasReachedEnd(dreamType, categoryId)) {
            AppUtils.hideFooter(progressFooter);
        }
    }

    private void restoreFooter() {
        AppUtils.assertMainThread();
        AppUtils.showFooter(progressFooter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        App.dreams.deleteObserver(this);
        App.users.deleteObserver(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The skipped resume just re-arms the flag, so later resumes reload again.
        if (!skipNextResume) {
            skipNextResume = true;
        } else if(getUserVisibleHint()) {
            if(DreamFilter.Near == dreamType) {
                // Enable location updates
                LocationTracker.start(getActivity());
            }
            Log.i("ListDreamsFragment", "-->onResume");
            App.dreams.refreshFeed(dreamType, categoryId);
            loadDreams(false);
        }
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
            Log.i("ListDreamsFragment", "-->setUserVisibleHint");
            if(DreamFilter.Near == dreamType) {
                // Enable location updates
                LocationTracker.start(getActivity());
            }
        } else if(DreamFilter.Near == dreamType) {
            LocationTracker.stop();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (DreamListListener) activity;
        } catch (ClassCastException e) {
            Log.d("ListDreamsFragment", "No dream interaction listener? " + activity);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
        if(DreamFilter.Near == dreamType) {
            LocationTracker.stop();
        }
    }

    @Override
    protected void onListItemClick(ListView parent, View view, int position, long id) {
        super.onListItemClick(parent, view, position, id);

        position = position - getListView().getHeaderViewsCount();

        Dream dream = (Dream) getListView().getItemAtPosition(position);

        // Makes the resume that follows the dream screen skip its refresh and reload.
        skipNextResume = false;

        startActivity(DreamActivity.newIntent(getActivity(), dream.dreamId));
    }

    @Override
    public void update(Observable observable, Object o) {
        // Every store notification but this list's own error hides the footer. Only DreamFeedResult
        // and delete events can change this list.
        if(o instanceof DreamFeedResult) {
            applyDreamEvent((DreamFeedResult) o);
        } else if(o instanceof Boolean) {
            // A delete: the store has already dropped the dream from its cached lists.
            reloadDreams();
        }
        // The footer stays only when this event is an error for this list's filter, which
        // applyDreamEvent has just written into it.
        if(!(o instanceof DreamFeedResult) || dreamType != ((DreamFeedResult) o).getFilter()
                || ((DreamFeedResult) o).getError() == null) {
            AppUtils.hideFooter(progressFooter);
        }
        if(listener != null) {
            listener.onDreamsChanged();
        }
    }

    private void applyDreamEvent(DreamFeedResult result) {
        // Any feed result, even one for another filter, ends the pending state.
        loadPending = false;
        if(dreamType == result.getFilter()) {
            String error = result.getError();
            if(error == null) {
                reloadDreams();
            } else {
                AppUtils.showFooterError(progressFooter, error);
                if(listener == null) {
                    Log.e("ListDreamsFragment", "Bad stuff " + error);
                }
            }
        }
    }

    void loadDreams(boolean wantsMore) {
        if(!loadPending) {
            Location location = null;
            if(DreamFilter.Near == dreamType) {
                location = LocationTracker.getLocation();
                // Near needs a fix; without one the footer shows the error and no request is made.
                if(location == null) {
                    AppUtils.showFooterError(progressFooter, getActivity().getString(R.string.no_location_info));
                    return;
                }
            }
            AppUtils.showFooter(progressFooter);
            Log.i("ListDreamsFragment", "--> Requesting data...");
            loadPending = true;
            // A false return means nothing was requested, so the pending flag is dropped and the
            // footer hidden if the feed is already at its end.
            if(!App.dreams.requestNearby(dreamType, wantsMore, location, categoryId)) {
                loadPending = false;
                updateFooter();
            }
        }
    }

    private void reloadDreams() {
        footerVisible = false;
        DreamAdapter adapter = (DreamAdapter) getWrappedAdapter();
        int preCount = adapter.getCount();
        adapter.replaceDreams(App.dreams.getCachedFeed(dreamType, categoryId));
        // A shrink means the store restarted the feed, for example 40 cached dreams dropping to 20
        // after a refresh, so more pages exist and the footer must come back even if updateFooter
        // had hidden it.
        if(adapter.getCount() < preCount) {
            Log.d("ListDreamsFragment", "Detected forced dream list refresh, recovering footer");
            restoreFooter();
        }
    }
}
