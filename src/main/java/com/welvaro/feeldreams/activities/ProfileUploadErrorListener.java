/*
 * Volley error callback for AvatarUploadTask: it hides the profile screen's progress indicator and
 * shows the error text as a message.
 */
package com.welvaro.feeldreams.activities;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welvaro.feeldreams.media.AppUtils;

class ProfileUploadErrorListener implements Response.ErrorListener {

    final AvatarUploadTask task;

    ProfileUploadErrorListener(AvatarUploadTask task) {
        this.task = task;
    }

    @Override
    public void onErrorResponse(VolleyError err) {
        // Checks that this runs on the main thread before any view is touched.
        AppUtils.assertMainThread();

        task.activity.showProgress(false);

        // Concatenating with "" turns a null message into the text "null".
        task.activity.showMessage("" + err.getLocalizedMessage());
    }
}
