/*
 * Second wizard step: shows nine category buttons and requires one to be selected before moving to
 * the Media step. Buttons are found by the tags "1" to "9", so a button's index plus one is its
 * category id. CategoryClickListener writes the chosen id to dreamCreateView and keeps only the
 * tapped button selected. onNextPressed reads the selection back from the buttons. The
 * DreamCreateView is the parent fragment when nested, otherwise the activity.
 */
package com.welvaro.feeldreams.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.welvaro.feeldreams.R;
import com.welvaro.feeldreams.activities.NewDreamActivity;
import com.welvaro.feeldreams.activities.NewDreamStep;
import com.welvaro.feeldreams.logic.App;
import com.welvaro.feeldreams.model.DreamCreateView;
import com.welvaro.feeldreams.model.WizardStep;

import java.util.Locale;

import junit.framework.Assert;

/**
 * New dream fragment page 2 for category selection.
 *
 *
 */
public class NewDreamStep2Fragment extends BaseActionBarFragment implements NewDreamStep {

    /**
     * Package-visible so CategoryClickListener can write the chosen category. Null outside the
     * span from onAttach to onDetach.
     */
    DreamCreateView dreamCreateView;

    Button[] categoryButtons;

    public static NewDreamStep2Fragment newInstance() {
        return new NewDreamStep2Fragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_dream_step2, container,
                false);

        categoryButtons = new Button[9];

        final Locale loc = Locale.getDefault();
        // Stored ids are 1-based, so this is the index of the preselected button. A stored 3
        // selects index 2, and a stored 0 gives -1, which matches no button.
        final int categoryId = dreamCreateView.getCategoryId() - 1;

        for (int i = 0; i < categoryButtons.length; i++) {

            int id = i + 1;

            categoryButtons[i] = (Button) view.findViewWithTag(String.valueOf(id));
            // Every tag from 1 to 9 must exist in the layout.
            Assert.assertNotNull(categoryButtons[i]);

            categoryButtons[i]
                    .setCompoundDrawablesWithIntrinsicBounds(null, App.categories.getIcon(id), null, null);
            categoryButtons[i].setText(App.categories.getTitle(id).toUpperCase(loc));

            if (categoryId == i) {
                categoryButtons[i].setSelected(true);
            }

            categoryButtons[i].setOnClickListener(new CategoryClickListener(this));
        }

        ActionBarActivity activity = (ActionBarActivity) getActivity();
        // Replaced by the category-fragment title right below when the host is a NewDreamActivity.
        activity.getSupportActionBar().setTitle(R.string.dreams_tab_1_categories);

        if (getActivity() instanceof NewDreamActivity)
            activity.getSupportActionBar().setTitle(R.string.title_category_fragment);

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            getParentFragment();
            // A parent fragment, when present, takes precedence over the activity as the
            // DreamCreateView.
            if (getParentFragment() != null) {
                dreamCreateView = (DreamCreateView) getParentFragment();
            } else {
                dreamCreateView = (DreamCreateView) activity;
            }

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

    /* (non-Javadoc)
     * @see com.welvaro.feeldreams.activities.NewDreamStep#onNextPressed()
     */
    @Override
    public void onNextPressed() {

        int categoryId = 0;

        // Takes the first selected button. categoryId stays 0 when none is selected, which
        // triggers the missing-category message.
        for (int i = 0; i < this.categoryButtons.length; i++) {
            if (this.categoryButtons[i].isSelected()) {
                categoryId = i + 1;
                break;
            }
        }

        if (categoryId < 1)
        {
            this.dreamCreateView.showMessage(getString(R.string.new_dream_missing_category));
        }
        else {
            this.dreamCreateView.setStep(WizardStep.Media);
        }
    }

    /* (non-Javadoc)
     * @see com.welvaro.feeldreams.activities.NewDreamStep#isBusy()
     */
    @Override
    public boolean isBusy() {
        return false;
    }

}
