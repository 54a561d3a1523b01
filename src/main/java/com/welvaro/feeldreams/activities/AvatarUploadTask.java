package com.welvaro.feeldreams.activities;

import android.os.AsyncTask;
import android.util.Log;

import com.welvaro.feeldreams.logic.App;
import com.welvaro.feeldreams.logic.LocationTracker;
import com.welvaro.feeldreams.media.AppUtils;

import junit.framework.Assert;

/** Background task to perform network requests for updating the profile */
class AvatarUploadTask extends AsyncTask<String, Void, String> {

    final EditProfileActivity activity;

    AvatarUploadTask(EditProfileActivity activity) {
        this.activity = activity;
    }

    /**
     * params are three profile strings that are passed to updateProfile in order.
     */
    @Override
    protected String doInBackground(String[] params) {
        return uploadProfile(params);
    }

    /**
     * Builds a request to upload the updated user profile to the server.
     * This method must be called on the background thread.
     */
    protected String uploadProfile(String... params) {
        AppUtils.assertBackgroundThread();

        Assert.assertNotNull(params);
        Assert.assertTrue(params.length == 3);

        Log.d("EditProfileActivity", "Preparing upload request\u2026");

        // avatarUrl and backgroundUrl are read from the activity as AvatarEncodeTask left them.
        // The outcome arrives later through the two listeners.
        activity.uploadTask = App.users.submitDream(
            activity.profile.userId,
            params[0],
            params[1],
            params[2],
            activity.avatarUrl,
            activity.backgroundUrl,
            LocationTracker.getLocation(),
            new ProfileUploadSuccessListener(this),
            new ProfileUploadErrorListener(this)
        );

        // If the task was cancelled while the request was being built, cancel() is called on the stored
        // request and the activity's reference is cleared.
        if (isCancelled()) {
            Log.d("EditProfileActivity", "Upload request cancelled");
            activity.uploadTask.cancel();
            activity.uploadTask = null;
        } else {
            Log.d("EditProfileActivity", "Request created, uploading\u2026");
        }

        // Always null; success and failure are reported by the listeners.
        return null;
    }

}
