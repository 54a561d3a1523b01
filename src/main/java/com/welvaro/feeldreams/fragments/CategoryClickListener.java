package com.welvaro.feeldreams.fragments;

import android.view.View;

import com.welvaro.feeldreams.logic.Analytics;

/**
 * Listen for clicks on the category buttons to select a category.
 *
 *
 */
class CategoryClickListener implements View.OnClickListener {

    CategoryClickListener(NewDreamStep2Fragment fragment) {
        this.fragment = fragment;
    }

    final NewDreamStep2Fragment fragment;

    @Override
    public void onClick(View view) {

        Analytics.logEvent(fragment.getActivity(), "SC_CREATE_DREAM_STEP2",
                "BT_NEWDREAM_CHOOSE_CAT");

        // The tag holds the 1-based category id as text, so "4" gives 4. A non-numeric tag makes
        // decode throw.
        String tag = (String) view.getTag();
        final int categoryId = Integer.decode(tag);

        // Every button is cleared first so exactly one stays selected, which onNextPressed() relies on
        // when it picks the first selected one.
        for (int i = 0; i < fragment.categoryButtons.length; i++)
        {
            fragment.categoryButtons[i].setSelected(false);
        }

        view.setSelected(true);

        fragment.dreamCreateView.setCategoryId(categoryId);
    }
}
