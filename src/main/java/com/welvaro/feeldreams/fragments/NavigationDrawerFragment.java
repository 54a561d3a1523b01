/*
 * Builds the drawer list from title and icon resources, tracks which DrawerSection is selected,
 * and reports each selection to the host through NavigationDrawerCallbacks. The list view exists
 * after onCreateView. The drawer layout, toggle and action bar icon are wired only when the host
 * calls setUp, and selectItem and isDrawerOpen guard against the time before that. The selected
 * section's code is written to the saved state and read back in onCreate. Row 0 shows the current
 * user's first name, and refresh rewrites that row.
 */
package com.welvaro.feeldreams.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.welvaro.feeldreams.R;
import com.welvaro.feeldreams.activities.DrawerSection;
import com.welvaro.feeldreams.adapter.NavigationDrawerAdapter;
import com.welvaro.feeldreams.api.BaseResponse;
import com.welvaro.feeldreams.logic.App;
import com.welvaro.feeldreams.model.User;

import java.util.ArrayList;

import junit.framework.Assert;

/**
 * Fragment used for managing interactions for and presentation of a navigation drawer.
 */
public class NavigationDrawerFragment extends BaseActionBarFragment {

    /**
     * Static, so one cached titles array is shared by every instance; getDrawerTitles overwrites
     * its first element on each call.
     */
    private static String[] drawerTitles;
    private ListView drawerList;
    /**
     * The default selection when there is no saved state; a section's code doubles as the list row
     * index to check.
     */
    private DrawerSection selectedPosition = DrawerSection.Dreams;

    /**
     * True when onCreate restored from saved state; setUp then skips opening the drawer for users
     * who have not learned it.
     */
    private boolean fromSavedState;

    /**
     * Read in onCreate from the default shared preferences under navigation_drawer_learned,
     * defaulting to false.
     */
    boolean userLearnedDrawer;
    private View drawerView;
    private DrawerLayout drawerLayout;
    ActionBarDrawerToggle drawerToggle;
    private NavigationDrawerCallbacks callbacks;

    private NavigationDrawerAdapter drawerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userLearnedDrawer = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("navigation_drawer_learned", false);

        if (savedInstanceState != null) {
            // The row code stored by onSaveInstanceState is mapped back to a section through
            // fromCode.
            selectedPosition = DrawerSection.fromCode(savedInstanceState.getInt("selected_navigation_drawer_position"));
            fromSavedState = true;
        }

        // Select either the default item (0) or the last selected item.
        selectItem(selectedPosition);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout root is itself the ListView, so it is cast and later returned as the
        // fragment's view.
        drawerList = (ListView) inflater.inflate(R.layout.navigation_drawer, container, false);
        drawerList.setOnItemClickListener(new NavigationItemClickListener(this));

        // This local array shadows the static field, but both refer to the same cached array that
        // getDrawerTitles returns.
        String[] drawerTitles = getDrawerTitles(getActivity());
        TypedArray drawerIcons = getResources().obtainTypedArray(R.array.drawer_icons);
        // Each title needs an icon at the same index; for example, five titles need five icons, or
        // the assertion fails.
        Assert.assertTrue("Resource arrays don't match size", drawerIcons.length() == drawerTitles.length);

        ArrayList<Pair<Integer, String>> mapping = new ArrayList<Pair<Integer, String>>(drawerTitles.length);
        for (int i=0; i<drawerTitles.length; i++) {
            // getResourceId falls back to -1 when the entry at i is not a resource; titles are
            // shown in upper case.
            mapping.add(new Pair<Integer, String>(drawerIcons.getResourceId(i, -1), drawerTitles[i].toUpperCase()));
        }
        Assert.assertTrue(mapping.size() == drawerTitles.length);

        drawerAdapter = new NavigationDrawerAdapter(getActivity(), android.R.layout.simple_list_item_activated_1, mapping);
        drawerList.setAdapter(drawerAdapter);

        // Recycled only after every icon id has been copied into the mapping, since a recycled
        // TypedArray must not be read again.
        drawerIcons.recycle();
        // Checks the row for the current or restored section, because selectItem ran in onCreate
        // before this list existed.
        drawerList.setItemChecked(selectedPosition.getCode(), true);
        return drawerList;
    }

    /**
     * Returns false before setUp, while drawerLayout is still null.
     */
    public boolean isDrawerOpen() {
        return drawerLayout != null && drawerLayout.isDrawerOpen(drawerView);
    }

    public void refreshAdapter() {
        drawerAdapter.notifyDataSetChanged();
    }

    public void refresh() {
        // Row 0 shows the current user's name, which a profile edit may have changed.
        Pair<Integer, String> row = drawerAdapter.getItem(0);
        // Removes row 0, then inserts at index 0 a pair that keeps the old icon id but carries a
        // freshly read, upper-cased name, and redraws the list and the action bar icon.
        drawerAdapter.remove(row);
        drawerAdapter.insert(new Pair<Integer, String>(row.first, getDrawerTitles(getActivity())[0].toUpperCase()), 0);
        refreshAdapter();
        updateNavigationIcon();
    }

    /**
     * Users of this fragment must call this method to set up the navigation drawer interactions.
     */
    public void setUp(int drawerViewId, DrawerLayout drawerLayout) {
        // The drawer view is looked up in the host activity by id, so setUp must run after the
        // activity's layout containing drawerViewId is in place.
        drawerView = getActivity().findViewById(drawerViewId);
        this.drawerLayout = drawerLayout;

        this.drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
        ActionBar actionBar = getSupportActionBar();
        // Turns on the home indicator that updateNavigationIcon then fills with the drawer icon.
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Set up the drawer.
        drawerToggle = new DrawerToggleListener(this, getActivity(), this.drawerLayout, R.drawable.ic_drawer_sandwich_normal, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        // If the user hasn't 'learned' about the drawer, open it to introduce them to the drawer.
        if (!userLearnedDrawer && !fromSavedState) drawerLayout.openDrawer(drawerView);

        // Defer code dependent on restoration of previous instance state.
        drawerLayout.post(new NavigationDrawerRunnable(this));
        // The toggle built above is registered as the drawer's listener.
        drawerLayout.setDrawerListener(drawerToggle);

        // refresh drawer icon
        updateNavigationIcon();
    }

    public void updateNavigationIcon() {
        // Uses the plain icon at zero unread notifications and the notification icon otherwise;
        // for example, 3 unread gives ic_drawer_sandwich_notif.
        if (BaseResponse.unreadNotifications == 0)
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_drawer_sandwich_normal);
        else
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_drawer_sandwich_notif);
    }

    /**
     * Each step is guarded because onCreate calls this before the list exists and before setUp
     * sets drawerLayout. By then onAttach has already set callbacks, so the host is told of the
     * initial section.
     */
    void selectItem(DrawerSection position) {
        selectedPosition = position;
        if (drawerList != null) {
            drawerList.setItemChecked(position.getCode(), true);
        }
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(drawerView);
        }
        if (callbacks != null) {
            callbacks.onDrawerItemSelected(position);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement NavigationDrawerCallbacks, or attaching fails.
            callbacks = (NavigationDrawerCallbacks) activity;
        } catch (ClassCastException e) {
            // Rethrown with a message naming the required interface, so an unsuitable host fails
            // when the fragment attaches.
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to a detached activity.
        callbacks = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // super is BaseActionBarFragment's empty override, so only the selected section's code
        // goes into the bundle.
        super.onSaveInstanceState(outState);
        outState.putInt("selected_navigation_drawer_position", selectedPosition.getCode());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forward the new configuration the drawer toggle component.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // If the drawer is open, show the global app actions in the action bar. See also setupActionBar, which controls the top-left area of the action bar.
        if (drawerLayout != null && isDrawerOpen()) {
            // The global menu and the app-title action bar appear only while the drawer is open;
            // before setUp, drawerLayout is null and nothing is added.
            inflater.inflate(R.menu.global, menu);
            setupActionBar();
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle gets the first chance at the item, and any item it does not handle goes to
        // the default handling.
        return drawerToggle.onOptionsItemSelected(item) ? true : super.onOptionsItemSelected(item);
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        // Standard navigation mode, with the app name as the title, while the drawer is open.
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setTitle(R.string.app_name);
    }

    @Override
    protected ActionBar getSupportActionBar() {
        // Requires the host to be an ActionBarActivity; any other host makes this cast fail.
        return ((ActionBarActivity) getActivity()).getSupportActionBar();
    }

    public static String[] getDrawerTitles(Context context) {
        Assert.assertNotNull(context);
        // Loaded from resources only once, on the first call, with whatever context that call
        // passes.
        if (drawerTitles == null) {
            drawerTitles = context.getResources().getStringArray(R.array.drawer_titles);
        }
        Assert.assertNotNull(drawerTitles);

        // The first entry shows the current user's name
        User u = App.getCurrentUser();
        // Overwrites slot 0 of the shared array on every call, so every holder of the returned
        // array sees the new name; with no current user it becomes an empty string.
        drawerTitles[0] = u == null ? "" : u.firstName;

        return drawerTitles;
    }
}
