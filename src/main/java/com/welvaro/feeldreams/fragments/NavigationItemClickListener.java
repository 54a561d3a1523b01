/*
 * Turns a tap on a navigation list row into a drawer section choice. The row position is converted
 * with DrawerSection.fromCode and passed to the fragment's selectItem, then the tapped row view is
 * marked selected.
 */
package com.welvaro.feeldreams.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.welvaro.feeldreams.activities.DrawerSection;

/**
 * Simple class to pass navigation clicks to the fragment.
 *
 *
 */
class NavigationItemClickListener implements AdapterView.OnItemClickListener {

    final NavigationDrawerFragment fragment;

    NavigationItemClickListener(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.selectItem(DrawerSection.fromCode(position));
        view.setSelected(true);
    }
}
