/*
 * Handles a failed post from InputDialogFragment: it drops the pending request and unlocks the
 * form so the text can be sent again, then shows the error as a long toast, or only logs it when
 * the fragment has no activity.
 */
package com.welvaro.feeldreams.fragments;

import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class InputErrorCallback implements Response.ErrorListener {
    final InputDialogFragment fragment;

    InputErrorCallback(InputDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.pendingRequest = null;
        fragment.setBusy(false);
        fragment.sendButton.setEnabled(true);
        FragmentActivity activity = fragment.getActivity();
        if(activity == null) {
            Log.d("InputDialogFragment", "Error adding text " + error);
        } else {
            Toast.makeText(activity, error.getLocalizedMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
