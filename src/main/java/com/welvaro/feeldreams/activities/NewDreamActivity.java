/*
 * Runs the four-step new-dream wizard and keeps the entered values in a DreamDraftStore, which is
 * loaded on create and saved on destroy and after each step back. Step fragments implement
 * NewDreamStep and report progress through setStep, which pushes the next step onto the back
 * stack. The stack depth therefore tracks the current step: onBackPressed uses it to reset the
 * fields of the step being left, and onCreate rebuilds the stack from the draft.
 */
package com.welvaro.feeldreams.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.welvaro.feeldreams.R;
import com.welvaro.feeldreams.fragments.NewDreamStep1Fragment;
import com.welvaro.feeldreams.fragments.NewDreamStep2Fragment;
import com.welvaro.feeldreams.fragments.NewDreamStep3Fragment;
import com.welvaro.feeldreams.fragments.NewDreamStep4Fragment;
import com.welvaro.feeldreams.logic.Analytics;
import com.welvaro.feeldreams.logic.App;
import com.welvaro.feeldreams.media.AppUtils;
import com.welvaro.feeldreams.model.DreamCreateView;
import com.welvaro.feeldreams.model.DreamDraftStore;
import com.welvaro.feeldreams.model.WizardStep;

import junit.framework.Assert;

public class NewDreamActivity extends BaseActivity implements DreamCreateView {

	/**
	 * Created in onCreate, so none of the getters or setters below may run before it exists.
	 */
	private DreamDraftStore draft;

	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}

	public static Intent startIntent(Context context) {
		App.setRefreshNeeded(context, true);

		// clear saved draft immediately when starting a new one
		new DreamDraftStore(context).clear();

		return new Intent(context, NewDreamActivity.class);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_dream);
		Assert.assertNotNull(AppUtils.findView(this, R.id.fragment_container));

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeAsUpIndicator(R.drawable.ic_ab_left);

		// restore unfinished draft from previous sessions
		draft = new DreamDraftStore(this);
		draft.load();

		// clean fragment queue
		getSupportFragmentManager().popBackStackImmediate();

		// Step 1 is the root and is not on the back stack, so an empty back stack means the first
		// step.
		showFragment(NewDreamStep1Fragment.newInstance(), false);

		if (draft.title != null) {
			// we have a title, goto category wizard
			showFragment(NewDreamStep2Fragment.newInstance(), true);
		}

		// This runs after the title check, so a draft with both a title and a category stacks step
		// 2 and then step 3 above step 1.
		if (draft.categoryId > 0) {
			// we have a category, goto media wizard
			showFragment(NewDreamStep3Fragment.newInstance(), true);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Saving here keeps unfinished input for the next launch, where onCreate loads it again.
		draft.save();
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		if (reviewing) {
			getMenuInflater().inflate(R.menu.menu_blank, menu);
		} else {
			getMenuInflater().inflate(R.menu.menu_new_dream, menu);
		}
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		int id = item.getItemId();

		if (id == R.id.action_next) {
			// Next is handed to the step fragment currently in the container instead of being
			// handled here.
			NewDreamStep currentStep = (NewDreamStep) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
			currentStep.onNextPressed();
			handled = true;
		} else if (id == android.R.id.home) {
			// Up finishes the activity on the first step. On any other step it goes through
			// onBackPressed, so a busy step can block it and fields are reset the same way as with
			// Back.
			if (getSupportFragmentManager().getBackStackEntryCount() < 1) {
				// first step
				finish();
			} else {
				onBackPressed();
			}
			handled = true;
		}

		if (!handled) {
			handled = super.onOptionsItemSelected(item);
		}

		return handled;
	}

	private void pushFragment(Fragment newStep) {
		showFragment(newStep, true);
	}

	private void showFragment(Fragment newStep, boolean push) {
		try {
			NewDreamStep step = (NewDreamStep) newStep;

			// Without push, the top back stack entry is popped first and the new fragment replaces
			// the container without being recorded, so Back cannot return to the screen it
			// replaced.
			if (!push) {
				getSupportFragmentManager().popBackStackImmediate();
			}

			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.fragment_container, newStep);

			if (push) {
				transaction.addToBackStack(null);
			}
			transaction.setTransition(push ? FragmentTransaction.TRANSIT_FRAGMENT_OPEN
					: FragmentTransaction.TRANSIT_FRAGMENT_FADE);

			transaction.commit();
		} catch (ClassCastException e) {
			// Thrown when the cast above fails, so every fragment shown here must implement
			// NewDreamStep.
			throw new ClassCastException(newStep.toString() + " must implement new dream interface");
		}
	}

	@Override
	public String getDreamTitle() {
		return draft.title == null ? "" : draft.title;
	}

	@Override
	public void setDreamTitle(String title) {
		draft.title = title;
	}

	@Override
	public void setImagePath(String imagePath) {
		// NOP
	}

	@Override
	public String getDescription() {
		return draft.description == null ? "" : draft.description;
	}

	@Override
	public void setDescription(String description) {
		draft.description = description;
	}

	@Override
	public int getCategoryId() {
		return draft.categoryId;
	}

	@Override
	public void setCategoryId(int categoryId) {
		draft.categoryId = categoryId;
	}

	@Override
	public Bitmap getImage() {
		return draft.loadImage();
	}

	@Override
	public void setImage(Bitmap image) {
		draft.saveImage(image);
	}

	@Override
	public String getVideoUrl(int position) {
		// Position 0 reads the first video; any other position, such as 1 or 5, reads the second.
		// setVideoUrl uses the same mapping.
		return position == 0 ? draft.video1Url : draft.video2Url;
	}

	@Override
	public void setVideoUrl(int position, String url) {
		if (position == 0) {
			draft.video1Url = url;
		} else {
			draft.video2Url = url;
		}
	}

	/**
	 * True only while the review step is current; onCreateOptionsMenu uses it to pick the menu.
	 */
	private boolean reviewing;

	@Override
	public void setCreatedDreamId(int dreamId) {
		draft.createdDreamId = dreamId;
	}

	@Override
	public void setStep(WizardStep step) {
		reviewing = false;
		// A step is pushed only while the back stack holds fewer entries than that step's value,
		// so once the stack is that deep the same call pushes nothing.
		int backStackSize = getSupportFragmentManager().getBackStackEntryCount();

		switch (step) {
		case Start:
			break;
		case Category:
			if (backStackSize < WizardStep.Category.getValue()) {
				Analytics.logEvent(getBaseContext(), "SC_CREATE_DREAM_STEP1", "BT_CREATE_DREAM_STEP1");
				pushFragment(NewDreamStep2Fragment.newInstance());
			}
			break;
		case Media:
			if (backStackSize < WizardStep.Media.getValue()) {
				Analytics.logEvent(getBaseContext(), "SC_CREATE_DREAM_STEP2", "BT_CREATE_DREAM_STEP2");
				pushFragment(NewDreamStep3Fragment.newInstance());
			}
			break;
		case Review:
			reviewing = true;
			if (backStackSize < WizardStep.Review.getValue()) {
				Analytics.logEvent(getBaseContext(), "SC_CREATE_DREAM_STEP3", "BT_CREATE_DREAM_STEP3");
				pushFragment(NewDreamStep4Fragment.newInstance());
			}
			break;
		case Finish:
			// A created id of zero or below shows an error and returns before the menu refresh,
			// leaving the wizard where it is.
			if (draft.createdDreamId <= 0) {
				showMessage(R.string.error);
				return;
			}

			showMessage(R.string.new_dream_created);
			// The draft is cleared before finishing, so the next start does not restore the
			// finished dream; the user's own profile opens instead.
			draft.clear();

			// open user profile
			startActivity(ViewProfileActivity.createIntent(this, App.credentials.getUserId()));
			finish();

		default:
			Log.d("NewDreamActivity", "TODO next step");
			break;
		}

		supportInvalidateOptionsMenu();
	}

	@Override
	public void onBackPressed() {
		NewDreamStep currentStep = (NewDreamStep) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		// isBusy returning true means the step consumed Back itself, and nothing below runs.
		if (!currentStep.isBusy()) {
			reviewing = false;
			supportInvalidateOptionsMenu();

			// handle fragment cleanup while going back
			WizardStep toStep = WizardStep.fromValue(getSupportFragmentManager().getBackStackEntryCount());
			// The leaving step stores its input as it pauses, so its fields are reset once it is gone.
			super.onBackPressed();
			// toStep comes from the depth before the pop. Category resets the category id, Media
			// drops the image and both video urls, and the other steps keep their fields.
			switch (toStep) {
			case Category:
				draft.categoryId = 0;
				break;
			case Media:
				draft.saveImage(null);
				draft.video1Url = null;
				draft.video2Url = null;
				break;
			case Finish:
				break;
			case Review:
				break;
			case Start:
				break;
			default:
				break;

			}

			// Saving at once makes the reset fields persist even if the activity finishes here.
			draft.save();

			reviewing = false;
			supportInvalidateOptionsMenu();
		}
	}

}
