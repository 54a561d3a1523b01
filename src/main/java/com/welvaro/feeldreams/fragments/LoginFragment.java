/*
 * Shows the email and password login form and checks its input before handing a login to the host
 * activity. The activity must implement LoginCallbacks. attemptLogin validates the fields, marks
 * errors and focuses the first bad one; otherwise it swaps the form for a progress view and passes
 * the credentials, with a LoginErrorListener, back to the activity. Errors and messages go through
 * the same callback, and with no host they are only logged.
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
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.welvaro.feeldreams.R;
import com.welvaro.feeldreams.logic.LoginManager;
import com.welvaro.feeldreams.media.AppUtils;

public class LoginFragment extends Fragment
{
    /**
     * Set in onAttach when the activity implements LoginCallbacks and cleared in onDetach; every
     * use below checks it for null.
     */
    private LoginCallbacks listener;
    private AutoCompleteTextView emailField;
    EditText passwordField;
    View loginForm;
    View progressView;
    private TextView forgotPasswordView;

    // -------------------------------------------------------------------------
    // Lifecycle
    
    @Override
    public void onCreate( final Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
    }

    @Override
    public View onCreateView( final LayoutInflater inflater, final ViewGroup parent, final Bundle savedInstanceState )
    {
        final View v = inflater.inflate( R.layout.boot_login, parent, false );

        forgotPasswordView = (TextView) AppUtils.findView( v, R.id.tv_forgot_pass );
        forgotPasswordView.setOnClickListener( new ForgotPasswordClickListener( this ) );
        
        // Set up the login form.
        emailField = (AutoCompleteTextView) AppUtils.findView( v, R.id.email );
        
        passwordField = (EditText) AppUtils.findView( v, R.id.password );
        passwordField.setOnEditorActionListener( new LoginEditorActionListener( this ) );

        CheckBox passwordCheckBox = (CheckBox) AppUtils.findView( v, R.id.checkBox );
        passwordCheckBox.setOnCheckedChangeListener( new PasswordVisibilityListener( this ) );
        // Called after the listener is attached, so if the box starts unchecked the listener also
        // runs for this initial change.
        passwordCheckBox.setChecked( true );
        
        ( (Button) AppUtils.findView( v, R.id.email_sign_in_button ) ).setOnClickListener( new LoginClickListener( this ) );
        
        loginForm = AppUtils.findView( v, R.id.login_form );
        progressView = AppUtils.findView( v, R.id.login_progress );
        return v;
    }
    
    @Override
    public void onAttach( Activity activity )
    {
        super.onAttach( activity );
        try
        {
            // A host without LoginCallbacks leaves listener null; the cast failure is only logged,
            // and attemptLogin later returns early.
            listener = (LoginCallbacks) activity;
        }
        catch( ClassCastException e )
        {
            e.printStackTrace();
            Log.e( "LoginFragment", "No valid parent activity!" );
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        listener = null;
    }

    /**
     * Attempts to sign in the account specified by the login form. If there are form errors (invalid email, missing fields, etc.), the errors are presented and no actual login attempt is made.
     */
    final void attemptLogin()
    {
        // A null listener means the fragment is detached or the host is incompatible, so there is
        // nowhere to send the login.
        if( listener == null )
        {
            Log.e( "LoginFragment", "Parentless!" );
            return;
        }
        else if( LoginManager.hasPendingRequest() )
        {
            // Login already in progress
            showToast( R.string.waiting_for_server );
            return;
        }

        // Reset errors.
        emailField.setError( null );
        passwordField.setError( null );

        // Store values at the time of the login attempt.
        String email = emailField.getText().toString().trim();
        // Both values are trimmed, so a password of only spaces counts as empty and surrounding
        // spaces are never sent.
        String password = passwordField.getText().toString().trim();

        // cancel records whether any check failed; focusView keeps the first failing field, with
        // email taking precedence over password.
        boolean cancel = false;
        View focusView = null;

        // Check for a valid email address
        if( TextUtils.isEmpty( email ) )
        {
            // Can't be empty
            emailField.setError( getString( R.string.error_field_required ) );
            focusView = emailField;
            cancel = true;
        }
        else if( !LoginManager.isValidEmail( email ) )
        {
            // Not malformed
            emailField.setError( getString( R.string.error_invalid_email ) );
            focusView = emailField;
            cancel = true;
        }

        if( TextUtils.isEmpty( password ) )
        {
            // Can't be empty
            passwordField.setError( getString( R.string.error_field_required ) );
            // Keeps focus on the email field when both fields failed.
            if( null == focusView )
                focusView = passwordField;
            cancel = true;
        }

        if( cancel )
        {
            // There was an error; don't attempt login and focus the first form field with an error.
            focusView.requestFocus();
        }
        else
        {
            // Show a progress spinner, and kick off a background login attempt (through the main activity).
            showProgress( true );
            AppUtils.hideKeyboard( getActivity(), emailField );
            // The progress view stays up until something else calls showProgress(false); this
            // method never restores the form itself.
            listener.attemptLogin( email, password, new LoginErrorListener( this ) );
        }
    }
    
    /**
     * Passes a network error to the host; with no host it is only logged.
     */
    void showError( VolleyError aError )
    {
        if( null != listener )
            listener.onLoginError( aError );
        else
            Log.d( "LoginFragment", "No listener for error" );
    }

    /**
     * Same null guard as showError: messages are shown by the host, not by a local toast.
     */
    private void showToast( int stringResource )
    {
        if( null != listener )
            listener.showMessage( stringResource );
        else
            Log.d( "LoginFragment", "No listener for toast" );
    }
    
    /**
     * Shows the progress UI and hides the login form.
     */
    public void showProgress( final boolean show )
    {
        // Both views switch visibility at once and then fade over the platform's short animation
        // time; for example, show=true hides the form and fades it to alpha 0 while the spinner
        // fades to 1.
        int shortAnimTime = getResources().getInteger( android.R.integer.config_shortAnimTime );
        
        loginForm.setVisibility( show ? View.GONE : View.VISIBLE );
        loginForm.animate().setDuration( shortAnimTime ).alpha( show ? 0 : 1 ).setListener( new LoginFormAnimationListener( this, show ) );
        
        progressView.setVisibility( show ? View.VISIBLE : View.GONE );
        progressView.animate().setDuration( shortAnimTime ).alpha( show ? 1 : 0 ).setListener( new LoginProgressAnimationListener( this, show ) );
    }
}
