/*
 * Reacts to a successful profile upload on the main thread by hiding the editing activity's
 * progress indicator and closing that activity; the response content is not read.
 */
package com.welvaro.feeldreams.activities;

import com.android.volley.Response;
import com.welvaro.feeldreams.media.AppUtils;
import com.welvaro.feeldreams.api.user.UserResponse;

class ProfileUploadSuccessListener implements Response.Listener<UserResponse> {

    /**
     * Reaches the editing activity through this upload task's activity field.
     */
    final AvatarUploadTask task;

    ProfileUploadSuccessListener(AvatarUploadTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(UserResponse response) {
        AppUtils.assertMainThread();

        task.activity.showProgress(false);

        task.activity.finish();
    }
}
