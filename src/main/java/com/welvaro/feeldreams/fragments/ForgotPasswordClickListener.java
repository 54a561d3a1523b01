/*
 * Opens the forgot-password screen on a tap, starting it from the login fragment with that
 * fragment's activity as the intent's context.
 */
package com.welvaro.feeldreams.fragments;

import android.content.Intent;
import android.view.View;

import com.welvaro.feeldreams.activities.ForgotPasswordActivity;

class ForgotPasswordClickListener implements View.OnClickListener {
    final LoginFragment fragment;

    ForgotPasswordClickListener(LoginFragment loginFragment) {
        fragment = loginFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity(),
                ForgotPasswordActivity.class));
    }
}
