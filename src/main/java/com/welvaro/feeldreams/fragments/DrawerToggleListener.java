/*
 * Extends the drawer toggle so that opening or closing the navigation drawer rebuilds the
 * activity's options menu. Opening also refreshes the drawer fragment's adapter and logs an
 * analytics event. The first open is recorded in two places: the fragment's userLearnedDrawer flag
 * and the default shared preferences.
 */
package com.welvaro.feeldreams.fragments;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.welvaro.feeldreams.logic.Analytics;

/**
     * Allows for notification on opening/closing the Navigation Drawer.
     *
     *
     */
    class DrawerToggleListener extends ActionBarDrawerToggle {

        final NavigationDrawerFragment fragment;

        DrawerToggleListener(NavigationDrawerFragment fragment, Activity activity, DrawerLayout drawerLayout,
                int drawerImageRes, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
            super(activity, drawerLayout, drawerImageRes, openDrawerContentDescRes, closeDrawerContentDescRes);

            this.fragment = fragment;
        }

        @Override
        public void onDrawerClosed(View drawerView) {
            super.onDrawerClosed(drawerView);
            // The fragment can be detached while the drawer moves, and getActivity() is then null.
            // The menu is therefore invalidated only while the fragment is added.
            if (fragment.isAdded()) {
                fragment.getActivity().supportInvalidateOptionsMenu();
            }
        }

        @Override
        public void onDrawerOpened(View drawerView) {
            super.onDrawerOpened(drawerView);

            // Runs even when the fragment is not added, because it comes before the isAdded check
            // below.
            fragment.refreshAdapter();

            if (fragment.isAdded()) {
                if (!fragment.userLearnedDrawer) {
                    // The user opened the drawer; remember it.
                    fragment.userLearnedDrawer = true;
                    SharedPreferences sp = PreferenceManager
                            .getDefaultSharedPreferences(fragment.getActivity());
                    // Stored under navigation_drawer_learned. apply() writes asynchronously, but
                    // the in-memory field is already true, so later opens skip this write.
                    sp.edit().putBoolean("navigation_drawer_learned", true).apply();

                }

                fragment.getActivity().supportInvalidateOptionsMenu();
                Analytics.logEvent(fragment.getActivity(), null, "MN_BARRALATERAL");
            }
        }

    }
