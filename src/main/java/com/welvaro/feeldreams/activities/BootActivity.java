/*
 * Runs the sign-in screen, with shared state held in the static App.loginInProgress flag. onCreate
 * shows a wait fragment when no login is running, or the boot fragment when one is. Each onResume
 * checks connectivity and, when online and no login is running, sets the flag and starts a relogin
 * through LoginManager. Fragments report choices through the callback interfaces: login and
 * register requests push the matching fragment, and email, Facebook, Twitter and register attempts
 * go to LoginManager with listener objects that hold this activity. openDrawer moves on to
 * DrawerActivity, finishes this screen and clears the flag.
 */
package com.welvaro.feeldreams.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.twitter.sdk.android.core.TwitterSession;
import com.welvaro.feeldreams.R;
import com.welvaro.feeldreams.fragments.BootFragment;
import com.welvaro.feeldreams.fragments.BootFragmentListener;
import com.welvaro.feeldreams.fragments.BootWaitFragment;
import com.welvaro.feeldreams.fragments.RegisterCallbacks;
import com.welvaro.feeldreams.fragments.LoginCallbacks;
import com.welvaro.feeldreams.fragments.LoginFragment;
import com.welvaro.feeldreams.fragments.RegisterFragment;
import com.welvaro.feeldreams.logic.Analytics;
import com.welvaro.feeldreams.logic.App;
import com.welvaro.feeldreams.logic.LocationTracker;
import com.welvaro.feeldreams.logic.LoginManager;
import com.welvaro.feeldreams.media.AppUtils;
import com.welvaro.feeldreams.model.DreamDraftStore;
import com.facebook.AppEventsLogger;
import com.facebook.Session;

import junit.framework.Assert;

public class BootActivity extends BaseActivity implements RegisterCallbacks,
		LoginCallbacks, BootFragmentListener {

	@Override
	protected void attachBaseContext(Context base) {
		// Wraps the base context with Calligraphy so views inflated by this activity get its font
		// handling.
		super.attachBaseContext(CalligraphyContextWrapper.wrap(base));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_boot);

		// The container must exist before any fragment transaction below targets it.
		Assert.assertNotNull(AppUtils.findView(
				this, R.id.fragment_container));

		// With no login running, onResume is about to start a relogin, so a wait screen fills the
		// gap; otherwise the boot fragment is shown without a back-stack entry.
		if (!App.loginInProgress) {
			getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new BootWaitFragment())
					.commit();
		} else {
			showFragment(new BootFragment(), false);
		}
		new DreamDraftStore(this).clear();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so coming back to this screen repeats both the connectivity check
		// and the relogin guard.
		checkConnectivity();
	}

	/**
	 * When offline, shows a dialog whose retry and exit buttons are handled by listener objects
	 * holding this activity. When online, activates Facebook app event logging and starts at most
	 * one relogin.
	 */
	final void checkConnectivity() {
		if (!isNetworkAvailable()) {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			alertDialogBuilder.setTitle(R.string.disconnected);
			alertDialogBuilder.setMessage(R.string.disconnected_message);
			alertDialogBuilder.setPositiveButton(R.string.retry, new BootRetryClickListener(this));
			alertDialogBuilder.setNegativeButton(R.string.exit, new BootExitClickListener(this));
			alertDialogBuilder.show();
		} else {
			AppEventsLogger.activateApp(this);

			if (!App.loginInProgress) {
				// The flag is set before the request, so a second resume while the request is
				// pending won't start another. It is static, so it outlives a recreated activity
				// until openDrawer clears it.
				App.loginInProgress = true;
				LoginManager.relogin(new BootReloginSuccessListener(this),
						new BootReloginFailListener(this));
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with activateApp, which checkConnectivity calls when the network is available.
		AppEventsLogger.deactivateApp(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the result to whichever fragment is in the container, so a fragment that started
		// an external flow receives its result.
		Fragment f = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		if (f != null) {
			f.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		FragmentManager fragmentMgr = getSupportFragmentManager();
		// Any pending LoginManager request is cancelled before navigating. Leaving a wait screen
		// therefore also abandons its login.
		LoginManager.cancelRequest();
		// Pops a pushed screen when there is one; with an empty back stack the default behaviour
		// finishes the activity.
		if (fragmentMgr.getBackStackEntryCount() != 0) {
			fragmentMgr.popBackStack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onLoginRequested() {
		Fragment fragment = new LoginFragment();
		replaceFragment(fragment);
		Analytics.logEvent(this, "SC_LOGIN", "BT_LOGIN");
	}

	@Override
	public void onRegisterRequested() {
		Fragment fragment = new RegisterFragment();
		replaceFragment(fragment);
		Analytics.logEvent(this, "SC_SIGNUP",
				"BT_SIGNUP");
	}

	/**
	 * Pushes onto the back stack, so Back returns to the previous screen.
	 */
	private void replaceFragment(Fragment fragment) {
		showFragment(fragment, true);
	}

	/**
	 * Only onCreate and a failed relogin pass false. The login, register and wait screens all go
	 * through replaceFragment with true.
	 */
	void showFragment(Fragment fragment, boolean addToBackStack) {
		if (!addToBackStack) {
			// Pops the top entry synchronously before replacing. For example, with a login
			// fragment pushed (one entry), showing the boot fragment with false removes that
			// entry, leaving the boot fragment with nothing to pop back to. On an empty stack the
			// pop does nothing.
			getSupportFragmentManager().popBackStackImmediate();
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.fragment_container, fragment);
		if (addToBackStack) {
			transaction.addToBackStack(null);
		}
		// Pushed screens use the open transition and unpushed ones a fade.
		transaction.setTransition(addToBackStack ? FragmentTransaction.TRANSIT_FRAGMENT_OPEN
				: FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		transaction.commit();
	}

	@Override
	public void attemptLogin(String email, String password,
			Response.ErrorListener listener) {
		// Success goes to a listener holding this activity, while errors go back to the caller's
		// listener so the fragment can show them.
		LoginManager.loginWithEmail(email, password, new BootEmailLoginSuccessListener(this), listener);
	}

	@Override
	public void onFacebookLogin(Session session) {
		Assert.assertNotNull(session);
		String token = session.getAccessToken();

		// A missing or empty token only shows a message; no wait screen or request follows.
		if (token == null || token.length() < 1) {
			showMessage("Error obtaining Facebook access token");
		} else {
			// The wait screen is pushed, so Back cancels the login in onBackPressed and returns to
			// the previous fragment. Location tracking starts before the request.
			Fragment fragment = new BootWaitFragment();
			replaceFragment(fragment);
			LocationTracker.start(this);

			LoginManager.loginWithFacebookSession(session, new BootFacebookLoginSuccessListener(this),
					new BootFacebookLoginErrorListener(this));
		}
	}

	@Override
	public void onTwitterLogin(TwitterSession session) {
		Assert.assertNotNull(session);

		// Same flow as the Facebook path, but without a token check.
		Fragment fragment = new BootWaitFragment();
		replaceFragment(fragment);
		LocationTracker.start(this);

		LoginManager.loginWithTwitter(session, new BootTwitterLoginSuccessListener(this),
				new BootTwitterLoginErrorListener(this));
	}

	final void openDrawer() {
		// Must run on the main thread because it starts an activity and finishes this one.
		AppUtils.assertMainThread();
		startActivity(new Intent(this, DrawerActivity.class));
		finish();
		// Clearing the flag lets a later BootActivity, for example one opened after logout, start
		// a new relogin.
		App.loginInProgress = false;
	}

	@Override
	public void register(String username, String email,
			String password, Location location, Response.ErrorListener listener) {
		// LoginManager.register takes email and password first and username third, unlike this
		// method's parameter order.
		LoginManager.register(email, password, username, location,
				new BootRegisterSuccessListener(this), listener);
	}

	@Override
	public void onLoginError(VolleyError error) {
		Assert.assertNotNull(error);

		// Falls back from the localized message to toString() and finally to "Unknown", so
		// showMessage always gets some text.
		String description = error.getLocalizedMessage();
		if (description == null) {
			description = error.toString();
		}
		if (description == null) {
			description = "Unknown";
		}
		showMessage(description);
	}

	@Override
	public void showMessage(int message) {
		// Resolves the string resource and shows it as a toast through the String overload.
		showMessage(getString(message));
	}

	@Override
	public void showMessage(String message) {
		showToast(this, message);
	}

}
