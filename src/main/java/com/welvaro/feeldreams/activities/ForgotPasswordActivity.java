package com.welvaro.feeldreams.activities;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.welvaro.feeldreams.R;

public class ForgotPasswordActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgot_password);

		// Builds a ColorDrawable from the blacktrans colour resource and passes it to getSupportActionBar().setBackgroundDrawable.
		ColorDrawable cd = new ColorDrawable(
				getResources().getColor(R.color.blacktrans));
		getSupportActionBar().setBackgroundDrawable(cd);
	}

}
