/*
 * First wizard step of creating a dream: collects a title and a description, with a live count of
 * characters left for each. The hosting activity must implement DreamCreateView, which holds the
 * values. onAttach binds it, onResume refills the fields from it, and onNextPressed stores both
 * values and moves to the Category step only when neither is blank. onResume also checks the
 * shared image-picker flag and logs an error event if a picker launch was never marked handled.
 */
package com.welvaro.feeldreams.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.welvaro.feeldreams.R;
import com.welvaro.feeldreams.activities.NewDreamStep;
import com.welvaro.feeldreams.logic.Analytics;
import com.welvaro.feeldreams.logic.App;
import com.welvaro.feeldreams.media.AppUtils;
import com.welvaro.feeldreams.model.DreamCreateView;
import com.welvaro.feeldreams.model.WizardStep;

/**
 * New dream fragment page 1 for title and description.
 *
 *
 */
public class NewDreamStep1Fragment extends BaseActionBarFragment implements
        NewDreamStep {

    /**
     * Bound in onAttach and cleared in onDetach. onResume and onNextPressed assume it is set.
     */
    private DreamCreateView dreamCreateView;

    private EditText titleText;
    private EditText descText;
    TextView titleCount;
    TextView descCount;

    public static NewDreamStep1Fragment newInstance() {
        return new NewDreamStep1Fragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_dream_step1, container,
                false);

        this.titleText = AppUtils.findView(view, R.id.title_text);
        this.descText = AppUtils.findView(view, R.id.desc_text);
        this.titleCount = AppUtils.findView(view, R.id.title_count_text);
        this.descCount = AppUtils.findView(view, R.id.desc_count_text);

        // The filters cap input at 50 and 230 characters, the same totals updateCounters subtracts
        // from.
        titleText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        descText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(230)});

        updateCounters();

        titleText.addTextChangedListener(new TitleTextWatcher(this));
        
        descText.addTextChangedListener(new DescriptionTextWatcher(this));

        ActionBarActivity activity = (ActionBarActivity) getActivity();
        activity.getSupportActionBar().setTitle(R.string.title_activity_new_dream);

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // The failed cast is rethrown with a message naming the activity, so a wrong host
            // fails at attach time and not on first use.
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

    @Override
    public void onResume() {
        super.onResume();

        titleText.setText(dreamCreateView.getDreamTitle());
        descText.setText(dreamCreateView.getDescription());

        // UploadImageClickListener clears this flag when the picker launches, and
        // NewDreamStep3Fragment.onActivityResult sets it again. Finding it still false here means
        // no result came back; this is logged once and the flag is reset.
        if (!App.isImagePickerHandled(getActivity()))
        {
            App.setImagePickerHandled(getActivity(), true);

            Analytics.logEvent(getActivity(), "SC_PUBLISH_DREAM",
                    "CHK_IMAGE_RETURN_ERROR");
        }
    }

    /**
     * Counts trimmed text, so surrounding spaces do not use up the budget. For example, a title of
     * "  Run " trims to 3 characters and shows 47.
     */
    private void updateCounters() {
        titleCount.setText(String.valueOf(50 - this.getTitleText().length()));
        descCount.setText(String.valueOf(230 - this.getDescText().length()));
    }
    
    private String getTitleText() {
        return titleText.getText().toString().trim();
    }

    private String getDescText() {
        return descText.getText().toString().trim();
    }

    /* (non-Javadoc)
     * @see com.welvaro.feeldreams.activities.NewDreamStep#onNextPressed()
     */
    @Override
    public void onNextPressed() {

        // Validation uses the trimmed text, but the untrimmed text is what gets stored.
        String titleText = this.titleText.getText().toString();
        String descText = this.descText.getText().toString();

        View focusView = null;
        this.titleText.setError(null);
        this.descText.setError(null);

        // The title is checked first. If it is blank, no error is set on the description, even
        // when that is blank too.
        if (titleText.trim().length() < 1) {
            this.titleText.setError(getString(R.string.error_field_required));
            focusView = this.titleText;
        } else if (descText.trim().length() < 1) {
            this.descText.setError(getString(R.string.error_field_required));
            focusView = this.descText;
        }

        if (focusView != null) {
            focusView.requestFocus();

        } else {

            // Values are stored and the wizard advances only when both fields are not blank.
            this.dreamCreateView.setDreamTitle(titleText);
            this.dreamCreateView.setDescription(descText);

            AppUtils.hideKeyboard(getActivity(), this.descText);

            this.dreamCreateView.setStep(WizardStep.Category);
        }
    }

    /* (non-Javadoc)
     * @see com.welvaro.feeldreams.activities.NewDreamStep#isBusy()
     */
    @Override
    public boolean isBusy() {
        // This step starts no background work, so there is never anything to cancel.
        return false;
    }

}
