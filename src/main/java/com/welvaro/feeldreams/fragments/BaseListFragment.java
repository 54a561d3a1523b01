/*
 * Builds a list screen whose ListView carries a non-selectable progress footer, and routes item
 * clicks to an overridable hook. onCreateView is the only place the list field is set, so
 * getListView and getWrappedAdapter work only after it has run. Subclasses show or hide
 * progressFooter and set the adapter on the list.
 */
package com.welvaro.feeldreams.fragments;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.welvaro.feeldreams.R;

/**
 * Base fragment that contains a list with a progress footer.
 *
 */
public class BaseListFragment extends BaseActionBarFragment implements
        AdapterView.OnItemClickListener {

    protected View progressFooter;
    private ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.view_list_footer, null);
        listView = (ListView) view.findViewById(R.id.list);

        progressFooter = inflater.inflate(R.layout.footer_progress, null);
        // Adding the footer before an adapter is set makes ListView wrap the later adapter in a
        // HeaderViewListAdapter, which getWrappedAdapter relies on. Passing false keeps the footer
        // from being clicked or selected.
        getListView().addFooterView(progressFooter, null, false);
        getListView().setFooterDividersEnabled(false);

        listView.setOnItemClickListener(this);

        return view;
    }

    protected ListView getListView() {
        return listView;
    }

    /**
     * Get the adapter that is wrapped by the list's header/footer adapter.
     */
    protected ListAdapter getWrappedAdapter() {
        // Precondition: an adapter has been set on the list. The cast holds because the footer was
        // added in onCreateView.
        return ((HeaderViewListAdapter) listView.getAdapter())
                .getWrappedAdapter();
    }

    @Override
    protected ActionBar getSupportActionBar() {
        // Throws ClassCastException if the hosting activity is not an ActionBarActivity.
        return ((ActionBarActivity) getActivity()).getSupportActionBar();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.onListItemClick(listView, view, position, id);
    }

    // By default, this method does nothing
    protected void onListItemClick(ListView l, View v, int position, long id) {
    }
}
