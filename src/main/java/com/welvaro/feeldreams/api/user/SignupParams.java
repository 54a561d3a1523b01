/*
 * Signup request bodies in two forms: email with a SHA-256 hex digest of the password, or an OAuth
 * user id with provider, names and an optional avatar URL. Both forms may add coordinates. The
 * email form rethrows checked exceptions unchecked, and each create() factory logs any exception
 * and returns null.
 */
package com.welvaro.feeldreams.api.user;

import android.location.Location;
import android.util.Log;

import com.welvaro.feeldreams.api.ApiParams;
import com.welvaro.feeldreams.media.AppUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import junit.framework.Assert;

import org.json.JSONException;

public class SignupParams extends ApiParams {

    public SignupParams(String first_name, String email, String password, Location location) {
        try {
            if (email == null || email.length() < 1)
                throw new IllegalArgumentException("Invalid email parameter");

            if (password == null || password.length() < 1)
                throw new IllegalArgumentException("Invalid password parameter");

            // first_name is not checked here; with org.json a null value removes the key, so a
            // null name sends no "first_name".
            put("first_name", first_name);
            put("email", email);

            String pw_digest;

            // As in login, the digest is taken over getBytes() and sent as hex; the plain password
            // is never put in the body.
            try {
                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                digest.update(password.getBytes());
                pw_digest = AppUtils.toHex(digest.digest());

                Log.d("SignupParameters", "Got email hash");
            } catch (NoSuchAlgorithmException e) {
                Log.i("SignupParameters", "No SHA-256?");
                // The failing assertion throws at once, so a missing SHA-256 provider ends
                // construction here with an assertion error.
                Assert.assertTrue(false);
                throw e;
            }

            put("password", pw_digest);

            if (location != null) {
                put("latitude", location.getLatitude());
                put("longitude", location.getLongitude());
            }

            // The email form sends "os": "Android"; the OAuth form below does not.
            put("os", "Android");
        } catch (JSONException | NoSuchAlgorithmException e) {
            // checked exceptions are passed on unchecked
            throw sneakyThrow(e);
        }
    }

    public static SignupParams create(String first_name, String email, String pw, Location location) {
        try {
            return new SignupParams(first_name, email, pw, location);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public SignupParams(String oauthId, String picUrl,
                        String first_name, String last_name,
                        OAuthProvider oAuthProvider,
                        Location loc) throws JSONException {

        // The OAuth form requires both an OAuth id and a first name, unlike the email form.
        if (oauthId == null || oauthId.length() < 1)
            throw new IllegalArgumentException("Invalid userId parameter");

        if (first_name == null || first_name.length() < 1)
            throw new IllegalArgumentException("Invalid userName parameter");

        put("first_name", first_name);

        // A null last name is left out, but an empty one is sent as "".
        if (last_name != null) put("last_name", last_name);

        put("oauth_uid", oauthId);

        // A null provider throws NullPointerException from the switch, which create() catches and
        // turns into null.
        switch (oAuthProvider) {
            case Facebook:
                put("oauth_provider", "facebook");
                break;
            case Twitter:
                put("oauth_provider", "twitter");
                break;
        }

        if (loc != null) {
            put("latitude", loc.getLatitude());
            put("longitude", loc.getLongitude());
        }

        // The avatar is sent only for a non-empty URL.
        if (picUrl != null && picUrl.length() > 0)
            put("avatar", picUrl);
    }

    public static SignupParams create(String oauthId, String picUrl, String first_name, String last_name, OAuthProvider oAuthProvider, Location loc) {
        try {
            return new SignupParams(oauthId, picUrl, first_name, last_name, oAuthProvider, loc);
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
