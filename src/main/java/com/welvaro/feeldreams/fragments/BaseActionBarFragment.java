package com.welvaro.feeldreams.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;

public class BaseActionBarFragment extends Fragment {

    protected ActionBar getSupportActionBar() {
        return ((ActionBarActivity) getActivity()).getSupportActionBar();
    }

    /**
     * Skipping super means this fragment and its subclasses save only keys they write themselves.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // No call for super().
        // We don't want to save the fragment state.
    }
}
