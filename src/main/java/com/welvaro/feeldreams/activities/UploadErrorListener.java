package com.welvaro.feeldreams.activities;

import com.b.a.ad;
import com.b.a.x;
import com.welvaro.feeldreams.media.AppUtils;

class UploadErrorListener implements x {

    final AvatarUploadTask task;

    UploadErrorListener(AvatarUploadTask task) {
        this.task = task;
    }

    @Override
    public void a(ad err) {
        AppUtils.assertMainThread();

        task.activity.showProgress(false);

        // Concatenating with "" turns a null message into the text "null".
        task.activity.showMessage("" + err.getLocalizedMessage());
    }
}
