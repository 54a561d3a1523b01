/*
 * TextWatcher for the description field of NewDreamStep1Fragment; only afterTextChanged does any
 * work, and it writes into the fragment's descCount view.
 */
package com.welvaro.feeldreams.fragments;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the description's characters-left counter of step 1 up to date (limit 230, trimmed text).
 */
class DescriptionTextWatcher implements TextWatcher {

    DescriptionTextWatcher(NewDreamStep1Fragment fragment) {
        this.fragment = fragment;
    }

    final NewDreamStep1Fragment fragment;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Spaces at either end don't count: "hello " gives 230 - 5 = 225, and text longer than 230
        // characters shows a negative number.
        fragment.descCount.setText(String.valueOf(230 - s.toString().trim().length()));
    }
}
