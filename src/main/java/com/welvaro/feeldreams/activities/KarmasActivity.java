package com.welvaro.feeldreams.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.welvaro.feeldreams.R;
import com.welvaro.feeldreams.fragments.KarmasFragment;

/**
 * A 'shell' activity containing nothing more than a {@link KarmasFragment}.
 */
public class KarmasActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_karmas);

		// savedInstanceState is non-null when there is fragment state
		// saved from previous configurations of this activity
		// (e.g. when rotating the screen from portrait to landscape).
		// In this case, the fragment will automatically be re-added
		// to its container so we don't need to manually add it.
		if (savedInstanceState == null) {
			// Create the detail fragment and add it to the activity
			// using a fragment transaction.
			KarmasFragment fragment = KarmasFragment.newInstance(getIntent()
					.getIntExtra("arg_user_id", -1));
			getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
		}
	}

	/**
	 * onCreate reads arg_user_id with a default of -1. An intent built without this method and
	 * lacking the extra therefore hands -1 to KarmasFragment, since the id is not checked there.
	 */
	public static Intent newIntent(Context context, int userId) {
		Intent intent = new Intent(context, KarmasActivity.class);
		intent.putExtra("arg_user_id", userId);
		return intent;
	}

}
