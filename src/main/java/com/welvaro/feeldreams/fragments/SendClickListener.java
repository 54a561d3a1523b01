/*
 * Forwards taps on the dialog's send button to InputDialogFragment.submitInput, which checks and
 * posts the typed text.
 */
package com.welvaro.feeldreams.fragments;

import android.view.View;

class SendClickListener implements View.OnClickListener {
    final InputDialogFragment fragment;

    SendClickListener(InputDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.submitInput();
    }
}
