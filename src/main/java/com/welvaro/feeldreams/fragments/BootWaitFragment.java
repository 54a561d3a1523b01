/*
 * Inflates the boot_wait layout as this fragment's whole view, with attachToRoot false so the
 * inflater returns it unattached and the fragment manager adds it to container.
 */
package com.welvaro.feeldreams.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvaro.feeldreams.R;

/**
 * This fragment is used to indicate the app is initializing.
 */
public class BootWaitFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.boot_wait, container, false);
        return view;
    }
}
