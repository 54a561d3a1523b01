/*
 * Shows a category list in a child container and, once a category id is set, swaps that list for a
 * ListDreamsFragment filtered by that category, with a fade. Of the DreamCreateView methods, only
 * setCategoryId does any work; the other setters are empty and the getters return null or 0.
 * showCategoryList brings the list back by replacing whatever the container holds. The container
 * is visible only between onResume and onPause.
 */
package com.welvaro.feeldreams.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvaro.feeldreams.R;
import com.welvaro.feeldreams.model.DreamCreateView;
import com.welvaro.feeldreams.model.WizardStep;
import com.welvaro.feeldreams.net.dream.DreamFilter;

/**
 * Hosts the category selection list in a child container.
 */
public class CategorySelectionFragment extends Fragment implements DreamCreateView {

    public static CategorySelectionFragment newInstance() {
        return new CategorySelectionFragment();
    }

    /**
     * The public no-argument constructor lets the framework recreate this fragment when it
     * restores it.
     */
    public CategorySelectionFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the layout, then makes sure the child container holds a category list.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category_selection, container, false);

        // Show a category selection fragment in the 'category_container'.
        NewDreamStep2Fragment categories = NewDreamStep2Fragment.newInstance();
        // Adds a list only when the container holds none, as a restored child already fills it.
        // showCategoryList replaces the list instead of adding one.
        if (getChildFragmentManager().findFragmentById(R.id.category_container) == null) {
            getChildFragmentManager().beginTransaction().add(R.id.category_container, categories).commit();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the container again after onPause hid it.
        getView().findViewById(R.id.category_container).setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // INVISIBLE hides the child content but keeps its layout space, unlike GONE.
        getView().findViewById(R.id.category_container).setVisibility(View.INVISIBLE);
    }

    /**
     * The isDetached check means no transaction is started on the child manager of a detached
     * fragment.
     */
    public void showCategoryList() {
        if (!isDetached()) {
            // Load the category list in the child fragment
            getChildFragmentManager().beginTransaction().replace(R.id.category_container, NewDreamStep2Fragment.newInstance()).commit();
        }
    }

    @Override
    public String getDreamTitle() {
        return null;
    }

    @Override
    public void setDreamTitle(String title) {
        // NOP
    }

    @Override
    public void setDescription(String description) {
        // NOP
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public void setImagePath(String imagePath) {
        // NOP
    }

    /**
     * Always 0, even after setCategoryId, because that id goes straight into ListDreamsFragment
     * and is not stored here.
     */
    @Override
    public int getCategoryId() {
        return 0;
    }

    @Override
    public void setCategoryId(int categoryId) {
        // Uses the child fragment manager, so only category_container changes and the host's own
        // fragments are untouched.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        // Replace the category selection list (fragment) with a ListDreamsFragment.
        transaction.replace(R.id.category_container, ListDreamsFragment.newInstanceWithCategory(DreamFilter.Category, categoryId));
        // The fade applies to this replacement; for example, picking category 7 fades the list out
        // and fades in the dreams filtered by 7.
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // commit only schedules the transaction; it runs asynchronously, not before this method
        // returns.
        transaction.commit();
    }

    @Override
    public Bitmap getImage() {
        return null;
    }

    @Override
    public void setImage(Bitmap image) {
        // NOP
    }

    /**
     * videoIndex is ignored, so every index yields null.
     */
    @Override
    public String getVideoUrl(int videoIndex) {
        return null;
    }

    @Override
    public void setVideoUrl(int videoIndex, String videoUrl) {
        // NOP
    }

    @Override
    public void setCreatedDreamId(int dreamId) {
        // NOP
    }

    @Override
    public void showMessage(String message) {
        // NOP
    }

    @Override
    public void setStep(WizardStep step) {
        // NOP
    }
}
