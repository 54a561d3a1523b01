/*
 * When run, syncs the drawer toggle's indicator with the drawer's current open or closed state,
 * reading fragment.drawerToggle at that moment.
 */
package com.welvaro.feeldreams.fragments;

class NavigationDrawerRunnable implements Runnable {

    final NavigationDrawerFragment fragment;

    NavigationDrawerRunnable(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.drawerToggle.syncState();
    }
}
