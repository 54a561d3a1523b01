/*
 * Receives the Facebook profile fetched for a session. Once the profile has a first name and an
 * id, it hands them to LoginManager with a joined full name to log in to the app server. Each
 * failed check sends a localized VolleyError to the error listener and stops, and the error
 * listener clears pendingRequest before reporting.
 */
package com.welvaro.feeldreams.logic;

import android.util.Log;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.welvaro.feeldreams.R;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphUser;

final class FacebookUserCallback implements Request.GraphUserCallback {
    final ErrorListener errorCallback;

    final Session session;

    final Listener successCallback;

    FacebookUserCallback(ErrorListener onError, Session currentSession, Listener successHandler) {
        this.errorCallback = onError;
        this.session = currentSession;
        this.successCallback = successHandler;
    }

    @Override
    public void onCompleted(GraphUser user, Response response) {
        String cname;

        if ((user == null) || (user.getFirstName() == null) || (user.getFirstName().length() < 1)) {
            this.errorCallback.onErrorResponse(new VolleyError(App.getContext().getString(R.string.login_fb_error_info)));
            return;
        }

        if ((user.getId() == null) || (user.getId().length() < 1)) {
            this.errorCallback.onErrorResponse(new VolleyError(App.getContext().getString(R.string.login_fb_error_user_identity)));
            return;
        }

        // A different active session means this answer belongs to an outdated login, so it is
        // reported as a session error.
        if (this.session != Session.getActiveSession()) {
            this.errorCallback.onErrorResponse(new VolleyError(App.getContext().getString(R.string.login_fb_error_session)));
            return;
        }
        // LoginManager.cancelRequest nulls pendingRequest, so null here means the user cancelled
        // during the fetch, and nothing is reported.
        if (LoginManager.pendingRequest == null) {
            Log.d("Login", "Login process cancelled by the user");
            return;
        }

        // Middle and last names are appended only when they are non-empty: first Ann, no middle
        // name and last Lee give "Ann Lee".
        cname = LoginManager.joinName(user.getFirstName(), user.getMiddleName());
        cname = LoginManager.joinName(cname, user.getLastName());
        LoginManager.loginWithFacebookToken(user.getId(), user.getFirstName(), cname, this.successCallback, this.errorCallback);

    }
}
