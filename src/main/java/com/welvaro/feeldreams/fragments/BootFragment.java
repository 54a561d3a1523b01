/*
 * Shows the start screen with register, login, Facebook and Twitter buttons, and passes each
 * choice up to the host activity through BootFragmentListener. Register and login clicks go
 * straight to the host. The visible Facebook and Twitter buttons call startFacebookLogin and
 * startTwitterLogin, which either hand an already open session to the host or click the SDK login
 * button programmatically. Facebook session changes arrive through UiLifecycleHelper and
 * BootSessionCallback in onSessionStateChanged, and Twitter results arrive through
 * BootTwitterCallback in notifyTwitterSession. The helper must receive every lifecycle call, and
 * activity results must reach both the helper and the Twitter button, or no login result comes
 * back.
 */
package com.welvaro.feeldreams.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.welvaro.feeldreams.R;
import com.welvaro.feeldreams.media.AppUtils;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.LoginButton;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

import junit.framework.Assert;

/*
* - user has to log in
* */
public class BootFragment extends Fragment {

    /**
     * Forwards fragment lifecycle calls and activity results to the Facebook SDK so it can track
     * the active session. It is created in onCreate, so every lifecycle override below relies on
     * onCreate having run first.
     */
    private UiLifecycleHelper lifecycleHelper;
    /**
     * Host activity, set in onAttach and cleared in onDetach. It stays null if the activity does
     * not implement the interface. It is package-visible so the click listeners and callbacks can
     * reach it.
     */
    BootFragmentListener listener;
    private Session.StatusCallback sessionCallback;
    private LoginButton facebookButton;
    /**
     * True from the moment this fragment starts a Facebook login until the session opens. An
     * opened session that arrives while it is false was not requested here and is not passed to
     * the host.
     */
    private boolean loginPending;
    private TwitterLoginButton twitterButton;

    public BootFragment() {
        // Built in the constructor rather than in onCreate, because the helper created in onCreate
        // takes it as its session callback.
        sessionCallback = new BootSessionCallback(this);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleHelper = new UiLifecycleHelper(getActivity(), sessionCallback);
        lifecycleHelper.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View result = inflater.inflate(R.layout.boot_menu, container, false);
        Button registerButton = (Button) AppUtils.findView(result, R.id.register_button);
        registerButton.setOnClickListener(new RegisterClickListener(this));
        Button loginButton = (Button) AppUtils.findView(result, R.id.login_button);
        loginButton.setOnClickListener(new BootLoginClickListener(this));

        facebookButton = (LoginButton) AppUtils.findView(result, R.id.FBauthButton);
        // Ties the SDK login button to this fragment, so the login result comes back through
        // onActivityResult here.
        facebookButton.setFragment(this);

        // Strips the SDK button's own background and icon.
        facebookButton.setBackgroundResource(0);
        facebookButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        // This is the button the user actually sees. Its click leads to startFacebookLogin, which
        // clicks the SDK button only when no session is open.
        final Button fakeFacebookButton = (Button) AppUtils.findView(result, R.id.fake_fb_button);
        fakeFacebookButton.setOnClickListener(new FakeFacebookClickListener(this));

        twitterButton = (TwitterLoginButton) AppUtils.findView(result, R.id.twitter_login_button);
        twitterButton.setCallback(new BootTwitterCallback(this));
        final Button fakeTwitterButton = (Button) AppUtils.findView(result, R.id.fake_twitter_button);
        fakeTwitterButton.setOnClickListener(new TwitterLoginClickListener(this));
        return result;
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the interface is only logged. The listener then stays
            // null, and every later call to the host is skipped with a log message.
            listener = (BootFragmentListener) activity;
        } catch (final ClassCastException e) {
            e.printStackTrace();
            Log.e("BootFragment", "No valid parent activity!");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleHelper.onResume();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        lifecycleHelper.onActivityResult(requestCode, resultCode, data);
        // The Twitter login button needs the result too, so it can finish its flow and call
        // BootTwitterCallback.
        twitterButton.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
        lifecycleHelper.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        lifecycleHelper.onDestroy();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        lifecycleHelper.onSaveInstanceState(outState);
    }

    final void onSessionStateChanged(final Session session, final SessionState state, final Exception exception) {
        // Only the opened and closed states are handled; every other state passes through without
        // effect.
        if (state.isOpened()) {
            if (loginPending) {
                notifyFacebookSession(session);
                // Clearing the flag after notifying means a later opened state is not reported to
                // the host a second time.
                loginPending = false;
            } else {
                Log.d("BootFragment", "Spurious FB login, ignoring");
                // reportError shows a message only when an exception came with the state.
                reportError(exception);
            }
        } else if (state.isClosed()) {
            Log.d("BootFragment", "FB Logged out\u2026");
            Log.d("BootFragment", "FB state " + state);
            Log.d("BootFragment", "FB exception " + exception);
            Log.d("BootFragment", "FB session " + session);
            // A closed state reaches the host only as an error message, and only if an exception
            // is attached.
            reportError(exception);
        }
    }

    private void reportError(final Exception exception) {
        if (listener != null && exception != null) {
            listener.showMessage("Error: " + exception.getLocalizedMessage());
        }
    }

    final void startFacebookLogin() {
        final Session session = Session.getActiveSession();
        // Example: with no active session, or one that exists but is not opened, this sets
        // loginPending and clicks the SDK button. An open session skips the login step and goes
        // straight to the host.
        if (session == null || !session.isOpened()) {
            loginPending = true;
            facebookButton.performClick();
        } else {
            notifyFacebookSession(session);
        }
    }

    private void notifyFacebookSession(final Session session) {
        if (listener == null) {
            Log.e("BootFragment", "Parentless!");
        } else {
            listener.onFacebookLogin(session);
        }
    }

    final void startTwitterLogin() {
        final TwitterSession session =
                (TwitterSession) Twitter.getSessionManager().getActiveSession();
        // A session counts only when getUserName() returns a non-empty string. A null session, or a null or
        // empty value, falls through to the login button.
        boolean hasKeys = false;
        if (session != null) {
            final String key = session.getUserName();
            if (key != null) {
                hasKeys = key.length() > 0;
            }
        }
        if (hasKeys) {
            notifyTwitterSession(session);
        } else {
            twitterButton.performClick();
        }
    }

    void notifyTwitterSession(final TwitterSession session) {
        // Both callers must pass a real session: startTwitterLogin passes one only after checking
        // it, and BootTwitterCallback passes the SDK result.
        Assert.assertNotNull(session);
        if (listener == null) {
            Log.e("BootFragment", "Parentless!");
        } else {
            listener.onTwitterLogin(session);
        }
    }
}
