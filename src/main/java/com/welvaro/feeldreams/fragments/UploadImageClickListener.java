/*
 * Handles the image button on the media step: logs an analytics event and launches the image
 * picker for NewDreamStep3Fragment. It then clears the shared picker-handled flag, which the
 * fragment's onActivityResult sets again and NewDreamStep1Fragment.onResume checks.
 */
package com.welvaro.feeldreams.fragments;

import android.view.View;

import com.welvaro.feeldreams.logic.App;
import com.welvaro.feeldreams.logic.Analytics;
import com.welvaro.feeldreams.media.AppUtils;

class UploadImageClickListener implements View.OnClickListener {

    UploadImageClickListener(NewDreamStep3Fragment fragment) {
        this.fragment = fragment;
    }

    final NewDreamStep3Fragment fragment;


    @Override
    public void onClick(View view) {

        Analytics.logEvent(fragment.getActivity(), "SC_CREATE_DREAM_STEP3",
                "BT_NEWDREAM_UPLOAD_FOTO");

        AppUtils.startImagePicker(fragment, fragment.getActivity());

        App.setImagePickerHandled(fragment.getActivity(), false);
    }
}
