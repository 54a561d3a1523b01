/*
 * Third wizard step: lets the user attach an optional image and up to two YouTube links before
 * moving to Review. The image button launches the picker through UploadImageClickListener, and a
 * successful result starts an ImageLoadTask. That task writes the loaded bitmap into image, while
 * setProgressVisible shows the busy overlay. Video fields are typed by hand or filled by the
 * search dialogs, then checked and saved by applyMediaInput, which runs both on pause and on Next.
 * isBusy also cancels a running image load.
 */
package com.welvaro.feeldreams.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvaro.feeldreams.R;
import com.welvaro.feeldreams.activities.NewDreamStep;
import com.welvaro.feeldreams.logic.Analytics;
import com.welvaro.feeldreams.logic.App;
import com.welvaro.feeldreams.media.AppUtils;
import com.welvaro.feeldreams.model.DreamCreateView;
import com.welvaro.feeldreams.model.WizardStep;

/**
 * New dream fragment page 3 for picture and video selection.
 *
 *
 */
public class NewDreamStep3Fragment extends BaseActionBarFragment implements
        NewDreamStep {

    /**
     * Bound in onAttach and nulled in onDetach. setProgressVisible and ImageLoadTask check it for
     * null before use.
     */
    DreamCreateView dreamCreateView;

    EditText video1Text;
    EditText video2Text;

    private TextView searchVideo1;
    private TextView searchVideo2;

    /**
     * Set by ImageLoadTask on success and copied to dreamCreateView on every applyMediaInput call.
     * Stays null until a load in this fragment instance succeeds.
     */
    Bitmap image;

    /**
     * Non-null only while a load runs. Cleared by ImageLoadTask.showResult and by isBusy.
     */
    ImageLoadTask imageTask;

    private Button shieldButton;
    private ProgressBar progressBar;

    public static NewDreamStep3Fragment newInstance() {
        return new NewDreamStep3Fragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_dream_step3, container,
                false);

        this.video1Text = AppUtils.findView(view, R.id.video1_text);
        this.video2Text = AppUtils.findView(view, R.id.video2_text);

        this.shieldButton = AppUtils.findView(view, R.id.shield_button);
        this.progressBar = AppUtils.findView(view, R.id.progress_bar);

        this.searchVideo1 = AppUtils.findView(view, R.id.tv_search_video1);
        this.searchVideo2 = AppUtils.findView(view, R.id.tv_search_video2);

        shieldButton.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);

        AppUtils.<Button> findView(view, R.id.image_button)
                .setOnClickListener(new UploadImageClickListener(this));

        this.searchVideo1.setOnClickListener(new Video1SearchClickListener(this));
        this.searchVideo2.setOnClickListener(new Video2SearchClickListener(this));

        ActionBarActivity activity = (ActionBarActivity) getActivity();
        activity.getSupportActionBar().setTitle(R.string.title_media_fragment);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        String video1Url = dreamCreateView.getVideoUrl(0);
        String video2Url = dreamCreateView.getVideoUrl(1);

        // Missing URLs are shown as empty fields.
        video1Text.setText(video1Url == null ? "" : video1Url);
        video2Text.setText(video2Url == null ? "" : video2Url);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Saves the fields whenever the step leaves the screen, so typed links are kept when
        // moving back in the wizard. A rejected link gets an error and is not stored.
        applyMediaInput();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Marks the picker as handled for any request code, so NewDreamStep1Fragment.onResume does
        // not log a missing result.
        App.setImagePickerHandled(getActivity(), true);

        switch (requestCode) {

            // image picker result
            case 33: {
                if (Activity.RESULT_OK == resultCode) {
                    Analytics.logEvent(getActivity(), "SC_PUBLISH_DREAM",
                            "CHK_IMAGE_RETURN_SUCCESS");
                    Uri selectedImage = data.getData();
                    if (selectedImage != null) {
                        startImageLoad(selectedImage);
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            dreamCreateView = (DreamCreateView) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement new dream interface");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        dreamCreateView = null;
    }

    /**
     * Cancel an image load if running
     * @return true if busy
     */
    @Override
    public boolean isBusy() {
        // Has a side effect when a load is running: the load is cancelled, its progress hidden, a
        // cancel message shown, and true returned. With no load it returns false and does nothing.
        boolean result = false;
        if (imageTask != null) {
            result = true;
            imageTask.cancel(true);
            imageTask = null;
            setProgressVisible(false);

            if (dreamCreateView != null) {
                dreamCreateView.showMessage(
                        getString(R.string.cancel_operation_toast));
            }
        }

        return result;
    }

    private String getVideoUrl1() {
        return video1Text.getText().toString().trim();
    }

    private String getVideoUrl2() {
        return video2Text.getText().toString().trim();
    }

    /**
     * Handle user clicking next button.
     */
    @Override
    public void onNextPressed() {

        // Saves the current input before moving to the Review step. A rejected URL keeps the
        // wizard on this step.
        applyMediaInput();
        // applyMediaInput leaves an error on any field it rejected, and either error keeps the
        // wizard on this step.
        if (video1Text.getError() != null || video2Text.getError() != null) {
            return;
        }

        AppUtils.hideKeyboard(getActivity(), video1Text);

        dreamCreateView.setStep(WizardStep.Review);
    }

    private void applyMediaInput() {
        String video1Text = getVideoUrl1();
        String video2Text = getVideoUrl2();

        View focusView = null;
        this.video1Text.setError(null);
        this.video2Text.setError(null);

        int videoIndex = 0;

        // Both slots are cleared first, so a field that is now empty or rejected does not leave an
        // older URL behind.
        dreamCreateView.setVideoUrl(0, null);
        dreamCreateView.setVideoUrl(1, null);

        dreamCreateView.setImage(image);

        // Text of one character or less counts as empty. Valid ids fill slots in order, so with an
        // empty first field and a valid second, the second link is stored at index 0.
        if (video1Text.length() > 1) {

            String youtubeId = AppUtils.extractYoutubeId(video1Text);
            if (youtubeId == null) {
                this.video1Text.setError(getString(R.string.media_youtube_check));
                this.video1Text.requestFocus();
                // A bad first link returns at once, so the second field is neither checked nor
                // stored.
                return;

            } else {
                // Whatever form was typed, the stored value is a watch URL rebuilt from the
                // extracted id.
                dreamCreateView.setVideoUrl(videoIndex++, "http://www.youtube.com/watch?v="
                        + youtubeId);
            }
        }

        if (video2Text.length() > 1) {

            String youtubeId = AppUtils.extractYoutubeId(video2Text);
            if (youtubeId == null) {
                this.video2Text.setError(getString(R.string.media_youtube_check));
                focusView = this.video2Text;

            } else {
                dreamCreateView.setVideoUrl(videoIndex++, "http://www.youtube.com/watch?v="
                        + youtubeId);
            }
        }

        if (focusView != null) {
            focusView.requestFocus();
        }
    }

    public void startImageLoad(Uri selectedImage) {
        // Progress is shown before the task starts, and the task hides it again in showResult.
        setProgressVisible(true);
        imageTask = new ImageLoadTask(this, getActivity());
        imageTask.execute(selectedImage);
    }

    public void setProgressVisible(boolean visible) {
        if (dreamCreateView != null) {

            // getResources needs an attached fragment. dreamCreateView is non-null only between
            // onAttach and onDetach.
            int shortAnimTime = getResources()
                    .getInteger(android.R.integer.config_shortAnimTime);

            View[] views = {shieldButton, progressBar};

            for (final View view : views) {
                // Visibility is set at once, then alpha fades over the short animation time.
                // ProgressAnimatorListener reapplies the same visibility when the fade ends.
                view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                view.animate()
                        .setDuration(shortAnimTime)
                        .alpha(visible ? 1 : 0)
                        .setListener(new ProgressAnimatorListener(this, view, visible));
            }
        }
    }

}
