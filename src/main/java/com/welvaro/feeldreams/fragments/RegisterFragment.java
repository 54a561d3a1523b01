/*
 * Runs the registration form. It reads and validates username, email and password, marks each bad
 * field and focuses the first one. When all fields pass, it shows a spinner and asks the host
 * activity to register, passing the current location from LocationTracker and a
 * RegisterErrorCallback. That callback later restores the form through showProgress and passes the
 * error on through notifyError. Both the submit button and the password field's keyboard action
 * lead to attemptRegister, and a checkbox toggles password masking.
 */
package com.welvaro.feeldreams.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.welvaro.feeldreams.R;
import com.welvaro.feeldreams.logic.LocationTracker;
import com.welvaro.feeldreams.logic.LoginManager;
import com.welvaro.feeldreams.media.AppUtils;

/**
 * Registration form. The host must implement RegisterCallbacks, and location is tracked only
 * between resume and pause.
 */
public class RegisterFragment extends Fragment {

    /**
     * Host activity, set in onAttach and cleared in onDetach. While it is null, attemptRegister
     * only logs, and notifyError drops the error.
     */
    private RegisterCallbacks listener;
    private EditText usernameField;
    private AutoCompleteTextView emailField;
    /**
     * These fields are package-visible so the listener classes can read these views.
     */
    EditText passwordField;
    View progressView;
    View formView;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View result = inflater.inflate(R.layout.boot_register, container, false);
        this.usernameField = (EditText) AppUtils.findView(result, R.id.username_text);
        this.emailField = (AutoCompleteTextView) AppUtils.findView(result, R.id.email_text);
        this.passwordField = (EditText) AppUtils.findView(result, R.id.password_text);
        this.passwordField.setOnEditorActionListener(new RegisterEditorActionListener(this));
        final CheckBox box = (CheckBox) AppUtils.findView(result, R.id.checkBox);
        box.setOnCheckedChangeListener(new RegisterPasswordVisibilityListener(this));
        // This is called after the listener is attached, so the change to checked runs it and the
        // password starts masked.
        box.setChecked(true);
        Button registerButton = (Button) AppUtils.findView(result, R.id.register_button);
        registerButton.setOnClickListener(new RegisterButtonClickListener(this));
        formView = (View) AppUtils.findView(result, R.id.login_form);
        progressView = (View) AppUtils.findView(result, R.id.login_progress);
        return result;
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        try {
            this.listener = (RegisterCallbacks) activity;
        } catch (final ClassCastException e) {
            e.printStackTrace();
            Log.e("RegisterFragment", "No valid parent activity!");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LocationTracker.start(this.getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        LocationTracker.stop();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    final void attemptRegister() {
        if (this.listener == null) {
            Log.e("RegisterFragment", "Parentless!");
            return;
        }
        // Reset errors.
        this.usernameField.setError(null);
        this.emailField.setError(null);
        this.passwordField.setError(null);

        // Store values at the time of the register attempt.
        final String username = this.usernameField.getText().toString().trim();
        final String email = this.emailField.getText().toString().trim();
        final String password = this.passwordField.getText().toString().trim();

        // Holds the first field that fails. The checks run username, email, then password, so an
        // empty username and an empty password mark both fields but focus the username.
        View focusView = null;
        boolean fieldOK = true;

        // Check for a valid username
        if (TextUtils.isEmpty(username)) {
            this.usernameField.setError(this.getString(R.string.error_field_required));
            fieldOK = false;
            if (focusView == null) {
                focusView = this.usernameField;
            }
        }
        // Check for a valid email address.
        if (TextUtils.isEmpty(email)) {
            this.emailField.setError(this.getString(R.string.error_field_required));
            fieldOK = false;
            if (focusView == null) {
                focusView = this.emailField;
            }
        } else if (!LoginManager.isValidEmail(email)) {
            this.emailField.setError(this.getString(R.string.error_invalid_email));
            fieldOK = false;
            if (focusView == null) {
                focusView = this.emailField;
            }
        }

        // Check for a valid password.
        if (TextUtils.isEmpty(password)) {
            this.passwordField.setError(this.getString(R.string.error_field_required));
            fieldOK = false;
            if (focusView == null) {
                focusView = this.passwordField;
            }
        }

        if (!fieldOK) {
            // There was an error; don't attempt register and focus the first form field with an error.
            if (focusView != null) {
                focusView.requestFocus();
            }
        } else {
            // Show a progress spinner, and kick off a background task to
            // perform the user register attempt.
            this.showProgress(true);
            AppUtils.hideKeyboard(this.getActivity(), this.usernameField);
            // The request itself is left to the host. This fragment hears back only on failure,
            // through RegisterErrorCallback, so nothing here hides the spinner on success.
            this.listener.register(username, email, password, LocationTracker.getLocation(), new RegisterErrorCallback(this));
        }
    }

    /**
     * Called by RegisterErrorCallback after the form has been restored.
     */
    void notifyError(final VolleyError error) {
        if (this.listener == null) {
            Log.d("RegisterFragment", "No listener for error");
            return;
        }
        this.listener.onLoginError(error);
    }

    /**
     * Shows the progress UI and hides the login form.
     */
    public void showProgress(final boolean show) {
        // Each view's visibility is set at once, and its alpha fades over the platform's short
        // animation time. When each fade finishes, its end listener sets the same visibility
        // again.
        final int shortAnimTime = this.getResources().getInteger(android.R.integer.config_shortAnimTime);

        this.formView.setVisibility(show ? View.GONE : View.VISIBLE);
        this.formView.animate().setDuration(shortAnimTime).alpha(
                show ? 0 : 1).setListener(new RegisterFormAnimationListener(this, show));

        this.progressView.setVisibility(show ? View.VISIBLE : View.GONE);
        this.progressView.animate().setDuration(shortAnimTime).alpha(
                show ? 1 : 0).setListener(new RegisterProgressAnimationListener(this, show));
    }
}
