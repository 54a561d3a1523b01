package com.welvaro.feeldreams.fragments;

import com.welvaro.feeldreams.activities.DrawerSection;

/**
 * Notified when a drawer section is chosen.
 *
 *
 */
public interface NavigationDrawerCallbacks {

    /**
     * Called with the section the user chose in the navigation drawer.
     */
    void onDrawerItemSelected(DrawerSection section);
}
