/*
 * Stand-in for the support library's ListFragment, under the name the app uses: a Fragment whose
 * view is a ListView (id android.R.id.list). The app calls both the real and the minified names:
 * a(ListAdapter) = setListAdapter, a() = getListView, b() = getListAdapter, and
 * a(ListView, View, int, long) = onListItemClick, which a click reaches first.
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
        list = new ListView(getActivity());
        list.setId(android.R.id.list);
        list.setOnItemClickListener((parent, view, position, id) -> a((ListView) parent, view, position, id));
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

    public void a(ListAdapter listAdapter) {
        setListAdapter(listAdapter);
    }

    public ListView getListView() {
        return list;
    }

    public ListView a() {
        return getListView();
    }

    public ListAdapter getListAdapter() {
        return adapter;
    }

    public ListAdapter b() {
        return getListAdapter();
    }

    public void a(ListView l, View v, int position, long id) {
        onListItemClick(l, v, position, id);
    }

    public void onListItemClick(ListView l, View v, int position, long id) {
    }
}
