/*
 * Handles a successful post from InputDialogFragment: it drops the pending request, unlocks the
 * form and, if the fragment still has an activity, closes the dialog.
 */
package com.welvaro.feeldreams.fragments;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.welvaro.feeldreams.R;
import com.welvaro.feeldreams.api.dream.DreamResponse;
import com.welvaro.feeldreams.net.dream.DreamItemKind;

class InputSuccessCallback implements Response.Listener<DreamResponse> {
    final InputDialogFragment fragment;

    InputSuccessCallback(InputDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(DreamResponse result) {
        Log.d("InputDialogFragment", "Success changing");
        fragment.pendingRequest = null;
        fragment.setBusy(false);
        fragment.sendButton.setEnabled(true);
        // A detached fragment has no dialog to close nor activity to show a toast with.
        if(fragment.getActivity() == null) {
            Log.d("InputDialogFragment", "Sent after the dialog was gone");
            return;
        }
        fragment.dismiss();
        // Comments close with no message; only a Help post is confirmed with a long toast.
        if(fragment.dreamType == DreamItemKind.Help) {
            Toast.makeText(fragment.getActivity(), R.string.help_sent_ok, Toast.LENGTH_LONG).show();
        }
    }
}
