/*
 * Login request bodies, either by email with a SHA-256 hex digest of the password or by an OAuth
 * user id with its provider. Checked exceptions from the email form are rethrown unchecked, and
 * both create() factories turn any exception into null.
 */
package com.welvaro.feeldreams.api.user;

import android.util.Log;

import com.welvaro.feeldreams.api.ApiParams;
import com.welvaro.feeldreams.media.AppUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import junit.framework.Assert;

import org.json.JSONException;

public class LoginParams extends ApiParams {

    public LoginParams(String email, String password) {
        try {
            if (email == null || email.length() < 1)
                throw new IllegalArgumentException("Invalid email parameter");

            if (password == null || password.length() < 1)
                throw new IllegalArgumentException("Invalid password parameter");

            put("email", email);

            String pw_digest;

            // Only the hex digest goes into the body; the plain password is never put. The digest
            // depends on the bytes getBytes() returns, so a change of encoding changes the value
            // sent.
            try {
                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                digest.update(password.getBytes());
                pw_digest = AppUtils.toHex(digest.digest());

                Log.d("LoginParameters", "Got email hash");
            } catch (NoSuchAlgorithmException e) {
                Log.i("LoginParameters", "No SHA-256?");
                // assertTrue(false) throws at once, so a runtime without SHA-256 fails here with
                // an assertion error.
                Assert.assertTrue(false);
                throw e;
            }

            put("password", pw_digest);
        } catch (JSONException | NoSuchAlgorithmException e) {
            // checked exceptions are passed on unchecked
            throw sneakyThrow(e);
        }
    }

    /**
     * OAuth login sends only oauth_uid and the provider name in lower case, e.g. Twitter becomes
     * "twitter"; no password is involved.
     */
    public LoginParams(String oauthId, OAuthProvider oAuthProvider) throws JSONException {
        if (oauthId == null || oauthId.length() < 1)
            throw new IllegalArgumentException("Invalid email parameter");

        put("oauth_uid", oauthId);

        // A null provider makes the switch throw NullPointerException, which create() turns into
        // null.
        switch (oAuthProvider) {
            case Facebook:
                put("oauth_provider", "facebook");
                break;
            case Twitter:
                put("oauth_provider", "twitter");
                break;
        }
    }

    public static LoginParams create(String email, String pw) {
        try {
            return new LoginParams(email, pw);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static LoginParams create(String oauthId, OAuthProvider oAuthProvider) {
        try {
            return new LoginParams(oauthId, oAuthProvider);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
