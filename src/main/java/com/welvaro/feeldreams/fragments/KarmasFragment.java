/*
 * Lists the karma entries of one user and opens the related dream when an entry is tapped. Each
 * view creation builds a new ItemListModel, observes it and starts the load; the model's
 * notification arrives in update, which copies its items into the list the adapter shows and hides
 * the spinner.
 */
package com.welvaro.feeldreams.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.welvaro.feeldreams.R;
import com.welvaro.feeldreams.activities.DreamActivity;
import com.welvaro.feeldreams.adapter.KarmaListAdapter;
import com.welvaro.feeldreams.model.Karma;
import com.welvaro.feeldreams.logic.App;
import com.welvaro.feeldreams.logic.ItemListModel;
import com.welvaro.feeldreams.media.AppUtils;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class KarmasFragment extends Fragment implements AdapterView.OnItemClickListener, Observer {

    private static final String ARG_USER_ID = "arg_user_id";

    /**
     * -1 marks no user chosen; any value of zero or less is replaced by the logged-in user's id
     * when the view is built.
     */
    private int userId = -1;

    private ListView listView;
    private ItemListModel karmaLoader;
    private KarmaListAdapter adapter;
    private ProgressBar progressBar;
    /**
     * The adapter is built on this very list, so update refills it in place rather than replacing
     * it, then tells the adapter.
     */
    private ArrayList<Karma> karmas = new ArrayList<Karma>();

    public static KarmasFragment newInstance(int userId) {
        KarmasFragment fragment = new KarmasFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_USER_ID, userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userId = getArguments().getInt(ARG_USER_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_karmas, null);
        listView = (ListView) AppUtils.findView(view, R.id.list_karmas);
        progressBar = (ProgressBar) AppUtils.findView(view, R.id.progress_loading);

        adapter = new KarmaListAdapter(getActivity(), karmas);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(this);
        karmaLoader = new ItemListModel();
        karmaLoader.addObserver(this);

        // The spinner stays up until the loader's first notification, whatever that notification
        // carries.
        progressBar.setVisibility(View.VISIBLE);
        if(userId <= 0) {
            userId = App.credentials.getUserId();
        }
        karmaLoader.loadKarmas(userId);

        return view;
    }

    @Override
    public void update(Observable observable, Object data) {
        progressBar.setVisibility(View.GONE);
        // Clearing before adding replaces the whole content each time, so a repeated load does not
        // duplicate entries.
        karmas.clear();
        karmas.addAll(karmaLoader.items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Karma karma = (Karma) parent.getItemAtPosition(position);
        startActivity(DreamActivity.newIntent(getActivity(), karma.dreamId,
                1, karma.karmaId));
    }
}
