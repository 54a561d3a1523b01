/*
 * Shared base for the app's activities. It wraps each context for Calligraphy fonts, enables the
 * Up arrow and an indeterminate progress window feature, and turns Facebook app-event logging on
 * while the screen is in the foreground. Subclasses also get toast helpers, a connectivity check
 * and default Up handling that closes the screen.
 */
package com.welvaro.feeldreams.activities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.Window;
import android.widget.Toast;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

import com.facebook.AppEventsLogger;

public class BaseActivity extends ActionBarActivity {

	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before content is set. This holds because subclasses
		// call setContentView only after super.onCreate.
		supportRequestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppEventsLogger.activateApp(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AppEventsLogger.deactivateApp(this);
	}

	public void showMessage(int message) {
		showMessage(getString(message));
	}

	public void showMessage(String message) {
		BaseActivity.showToast(this, message);
	}

	public static void showToast(Context target, String message) {
		// A null message shows nothing. Messages under 80 characters get a short toast, so 79
		// characters is short and 80 is long.
		if (message != null) {
			if (message.length() < 80) {
				Toast.makeText(target, message, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(target, message, Toast.LENGTH_LONG).show();
			}
		}
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;

		switch (item.getItemId()) {
		case android.R.id.home:
			// This compares the exact class, so only DrawerActivity itself skips finish() and
			// falls through to the default branch.
			if (getClass() != DrawerActivity.class) {
				finish();
				result = true;
				break;
			}
			// the drawer activity handles home itself
		default:
			result = super.onOptionsItemSelected(item);
		}

		return result;
	}

	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// With no active network this returns false.
		return activeNetworkInfo != null ? activeNetworkInfo.isAvailable() : false;
	}
}
