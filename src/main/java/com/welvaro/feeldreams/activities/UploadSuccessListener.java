package com.welvaro.feeldreams.activities;

import com.b.a.y;
import com.welvaro.feeldreams.media.AppUtils;
import com.welvaro.feeldreams.api.user.UserResponse;

/**
 * On success, hides progress and closes the edit screen. The response is not read.
 */
class UploadSuccessListener implements y<UserResponse> {

    final AvatarUploadTask task;

    UploadSuccessListener(AvatarUploadTask task) {
        this.task = task;
    }

    @Override
    public void a(UserResponse response) {
        AppUtils.assertMainThread();

        task.activity.showProgress(false);

        task.activity.finish();
    }
}
