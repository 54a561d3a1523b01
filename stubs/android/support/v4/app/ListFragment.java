/*
 * Stand-in for the support library's ListFragment: a Fragment whose view is a ListView
 * (id android.R.id.list); a click on an item reaches onListItemClick.
 */
package android.support.v4.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListFragment extends Fragment {
    private ListView list;
    private ListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A bare ListView, without the library's progress and empty views.
        list = new ListView(getActivity());
        list.setId(android.R.id.list);
        list.setOnItemClickListener((parent, view, position, id) -> onListItemClick((ListView) parent, view, position, id));
        if (adapter != null) {
            list.setAdapter(adapter);
        }
        return list;
    }

    public void setListAdapter(ListAdapter listAdapter) {
        adapter = listAdapter;
        if (list != null) {
            list.setAdapter(listAdapter);
        }
    }

    /**
     * Null until onCreateView; the library throws IllegalStateException instead.
     */
    public ListView getListView() {
        return list;
    }

    public ListAdapter getListAdapter() {
        return adapter;
    }

    public void onListItemClick(ListView l, View v, int position, long id) {
    }
}
