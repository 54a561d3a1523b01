/*
 * Runs the login and signup flows through one static pendingRequest that marks a flow as in
 * progress. Entry points such as loginWithEmail assert that no flow is running, set the field and
 * enqueue a request, and forwarder listeners clear it when the flow ends. The multi-step Facebook
 * and Twitter flows replace the field at each step. cancelRequest cancels the current request and
 * nulls the field, and later callbacks check the field to drop their results.
 */
package com.welvaro.feeldreams.logic;

import android.location.Location;
import android.util.Log;
import android.util.Patterns;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welvaro.feeldreams.R;
import com.welvaro.feeldreams.api.user.OAuthProvider;
import com.welvaro.feeldreams.api.user.UserResponse;
import com.welvaro.feeldreams.net.BaseRequest;
import com.welvaro.feeldreams.requests.AvatarRequest;
import com.welvaro.feeldreams.requests.GetUserRequest;
import com.welvaro.feeldreams.requests.LoginRequest;
import com.welvaro.feeldreams.requests.SignupRequest;
import com.facebook.Request;
import com.facebook.Session;
import com.twitter.sdk.android.core.TwitterSession;

import junit.framework.Assert;

public class LoginManager {
    /**
     * Non-null while a flow runs; during the Facebook and Twitter SDK steps it holds a BaseRequest
     * that is never enqueued.
     */
    static com.android.volley.Request pendingRequest;

    public static boolean isValidEmail(String x) {
        // Null and empty strings fail before the platform email pattern is checked.
        return (x != null) && !x.isEmpty() && Patterns.EMAIL_ADDRESS.matcher(x).matches();
    }

    public static boolean hasPendingRequest() {
        return pendingRequest != null;
    }

    public static void loginWithEmail(String email, String password, Response.Listener<UserResponse> successHandler, Response.ErrorListener errorHandler) {
        // The assertion throws if another flow is still pending.
        Assert.assertNull(pendingRequest);
        pendingRequest = LoginRequest.loginWithPassword(email, password, new EmailLoginSuccessForwarder(successHandler), new CancelErrorForwarder(errorHandler));
        App.enqueue(pendingRequest);
    }

    public static void loginWithFacebookSession(Session session, Response.Listener<UserResponse> successHandler, Response.ErrorListener errorHandler) {
        Assert.assertNotNull(session);
        Assert.assertNull(pendingRequest);
        // A bare BaseRequest marks the flow as active while the Facebook SDK fetches the profile,
        // so FacebookUserCallback can tell whether cancelRequest ran in between.
        pendingRequest = new BaseRequest();
        Request.newMeRequest(session, new FacebookUserCallback(new CancelErrorForwarder(errorHandler), session, successHandler)).executeAsync();
    }

    /**
     * Joins with a single space and returns prefix alone when next is null or empty: ("Ann", "")
     * gives "Ann".
     */
    static String joinName(String prefix, String next) {
        if ((next == null) || (next.length() < 1)) {
            return prefix;
        }
        return prefix + " " + next;
    }

    static void loginWithFacebookToken(String userID, String first_name, String cname, Response.Listener<UserResponse> successHandler, Response.ErrorListener errorHandler) {
        Assert.assertNotNull(userID);
        Assert.assertNotNull(first_name);
        // pendingRequest is still set here only if the user did not cancel during the profile
        // fetch.
        Assert.assertNotNull("This should not be called if the fake cLoginRequest has been cleaned!", pendingRequest);
        // Failures go to AuthErrorHandler, which receives the profile details along with the
        // caller's listeners.
        pendingRequest = LoginRequest.loginWithAuth(userID, OAuthProvider.Facebook, new FacebookLoginForwarder(successHandler), new AuthErrorHandler(userID, first_name, cname, successHandler, errorHandler));
        App.enqueue(pendingRequest);
    }

    static void loadFacebookAvatar(String userID, String first_name, String cname, Response.Listener<UserResponse> successHandler, Response.ErrorListener errorHandler) {
        String url;
        int size;

        Assert.assertNotNull("Should have a non cancelled request object", pendingRequest);
        // The avatar size comes from the limit_avatar_size dimension in pixels, truncated to an
        // int.
        size = (int) App.getContext().getResources().getDimension(R.dimen.limit_avatar_size);
        url = "https://graph.facebook.com/" + userID + "/picture?type=large";
        // The avatar request replaces pendingRequest, so cancelRequest now cancels this download.
        pendingRequest = new AvatarRequest(url, size, new FacebookAvatarSuccessCallback(userID, first_name, cname, successHandler, errorHandler), new FacebookAvatarErrorCallback(userID, first_name, cname, successHandler, errorHandler));
        App.enqueue(pendingRequest);
    }

    static void loginWithFacebookProfile(String userID, String first_name, String cname, String avatar_url, Response.Listener<UserResponse> successHandler,
                                         Response.ErrorListener errorHandler) {
        Assert.assertNotNull("Should have a non cancelled request object", pendingRequest);
        Assert.assertNotNull(first_name);
        // Signup sends the current LocationTracker fix, which may be null, together with the first
        // name and the full name.
        pendingRequest = SignupRequest.signupWithDetails(userID, avatar_url, first_name, cname, OAuthProvider.Facebook, LocationTracker
                .getLocation(), new ProfileLoginSuccessForwarder(successHandler), new ProfileLoginErrorForwarder(errorHandler));
        App.enqueue(pendingRequest);
    }

    public static void loginWithTwitter(TwitterSession session, Response.Listener<UserResponse> successHandler, Response.ErrorListener errorHandler) {
        Assert.assertNotNull(session);
        Assert.assertNull(pendingRequest);
        // The numeric Twitter user id is sent as text; an ApiException failure makes
        // TwitterLoginErrorHandler fetch the profile instead of failing.
        pendingRequest = LoginRequest.loginWithAuth(Long.toString(session.getUserId()), OAuthProvider.Twitter, new TwitterLoginSuccessForwarder(successHandler), new TwitterLoginErrorHandler(session, successHandler, errorHandler));
        App.enqueue(pendingRequest);
    }

    static void requestTwitterProfile(TwitterSession session, Response.Listener<UserResponse> successHandler, Response.ErrorListener errorHandler) {
        String uid;
        String name;

        Assert.assertNotNull(pendingRequest);
        // The profile lookup runs through the Twitter API client rather than Volley, so a bare
        // BaseRequest keeps the flow marked active until TwitterProfileCallback runs.
        pendingRequest = new BaseRequest();
        uid = Long.toString(session.getUserId());
        name = session.getUserName();
        new TwitterServiceHolder(session).getService().show(session.getUserId(), new TwitterProfileCallback(uid, name, successHandler, errorHandler));
    }

    static void loginWithTwitterProfile(String userID, String avatar_url, String cname, Response.Listener<UserResponse> successHandler, Response.ErrorListener errorHandler) {
        Assert.assertNotNull(avatar_url);
        Assert.assertNotNull("Should have a non cancelled request object", pendingRequest);
        // For Twitter the screen name fills the first-name slot and the second name is null;
        // avatar_url is an empty string when no avatar was fetched.
        pendingRequest = SignupRequest.signupWithDetails(userID, avatar_url, cname, null, OAuthProvider.Twitter, LocationTracker
                .getLocation(), new ProfileLoginSuccessForwarder(successHandler), new ProfileLoginErrorForwarder(errorHandler));
        App.enqueue(pendingRequest);
    }

    public static void cancelRequest() {
        if (pendingRequest != null) {
            Log.d("Login", "Cancelling auth request");
            // Cancelling the Volley request and nulling the field lets any callback that still
            // arrives see that no flow is pending.
            pendingRequest.cancel();
            pendingRequest = null;
        }
    }

    public static void register(String email, String pass, String name, Location loc, Response.Listener<UserResponse> successHandler, Response.ErrorListener errorHandler) {
        Assert.assertNotNull(email);
        Assert.assertNotNull(pass);
        Assert.assertNotNull(name);
        Assert.assertNotNull(successHandler);
        Assert.assertNotNull(errorHandler);
        Assert.assertNull(pendingRequest);
        pendingRequest = SignupRequest.signup(name, email, pass, loc, new RegisterSuccessForwarder(successHandler), new RegisterErrorForwarder(errorHandler));
        App.enqueue(pendingRequest);

    }

    public static void relogin(Response.Listener<UserResponse> successHandler, Response.ErrorListener errorHandler) {
        String email;
        int userID;

        email = App.credentials.getEmail();
        userID = App.credentials.getUserId();
        // An empty stored email or a user id below 1 is reported at once, with no network call.
        if ((email.length() < 1) || (userID < 1)) {
            Log.d("Login", "No login credentials, ignoring relogin");
            errorHandler.onErrorResponse(new VolleyError("No stored credentials"));
            return;
        }
        // Relogin neither checks nor sets pendingRequest, so it can run beside another flow; the
        // stored token authenticates the user fetch.
        App.enqueue(new GetUserRequest(App.credentials.getToken(), userID, new ReloginSuccessForwarder(successHandler), errorHandler));
    }
}
