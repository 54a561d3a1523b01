package com.welvaro.feeldreams.logic;

import android.content.Context;

import com.welvaro.feeldreams.model.User;
import com.welvaro.feeldreams.secure.EncryptedPreferences;

/**
 * The signed-in account (user id, token, email), kept across restarts in encrypted preferences
 * so that the next start can log in again. Empty strings and id -1 when logged out.
 */
public class Credentials {
    private static final String FILE_NAME = "credentials";
    private static final String PASSWORD = "feeldreams-local-credentials";

    private final EncryptedPreferences prefs;

    public Credentials(Context context) {
        prefs = new EncryptedPreferences(context, FILE_NAME, PASSWORD, true);
    }

    public int getUserId() {
        return prefs.getInt("user_id", -1);
    }

    public String getToken() {
        String token = prefs.getString("token");
        return token == null ? "" : token;
    }

    public String getEmail() {
        String email = prefs.getString("email");
        return email == null ? "" : email;
    }

    void save(User user) {
        prefs.putInt("user_id", user.userId);
        prefs.putString("token", user.token);
        prefs.putString("email", user.email);
    }

    void clear() {
        prefs.remove("user_id");
        prefs.remove("token");
        prefs.remove("email");
    }
}
