package com.welvaro.feeldreams.logic;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.android.volley.Request;
import com.facebook.Session;
import com.twitter.sdk.android.Twitter;
import com.welvaro.feeldreams.model.User;

import java.util.Locale;

/**
 * The application: holds the request queue, the dream and user caches, the categories, the
 * stored credentials, the signed-in user and the language sent with every request.
 */
public class App extends Application {
    public static DreamStore dreams;
    public static UserStore users;
    public static DreamCategories categories;
    public static Credentials credentials;
    public static boolean loginInProgress;
    public static String language;

    private static Context context;
    private static RequestQueue requestQueue;
    private static User currentUser;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        requestQueue = Volley.newRequestQueue(this);
        dreams = new DreamStore();
        users = new UserStore();
        categories = new DreamCategories(this);
        credentials = new Credentials(this);
        language = getSettings(this).getString("lang", Locale.getDefault().getLanguage());
    }

    private static SharedPreferences getSettings(Context ctx) {
        return ctx.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static Context getContext() {
        return context;
    }

    public static User getCurrentUser() {
        return currentUser;
    }

    public static void setCurrentUser(User user) {
        currentUser = user;
    }

    /**
     * Signs the user in: keeps it as the current user and in the user cache, and stores the
     * credentials that the next start's relogin reads.
     */
    public static void saveUser(User user) {
        currentUser = user;
        users.storeUser(user);
        credentials.save(user);
    }

    public static void logout() {
        currentUser = null;
        credentials.clear();
        dreams.clearAll();
        users.clear();
        Session facebookSession = Session.getActiveSession();
        if (facebookSession != null) {
            facebookSession.closeAndClearTokenInformation();
        }
        Twitter.getSessionManager().clearActiveSession();
    }

    public static void enqueue(Request request) {
        requestQueue.add(request);
    }

    public static void setImagePickerHandled(Context ctx, boolean handled) {
        getSettings(ctx).edit().putBoolean("image_picker_handled", handled).apply();
    }

    public static boolean isImagePickerHandled(Context ctx) {
        return getSettings(ctx).getBoolean("image_picker_handled", true);
    }

    public static void setRefreshNeeded(Context ctx, boolean needed) {
        getSettings(ctx).edit().putBoolean("refresh_needed", needed).apply();
    }

    /**
     * Applies a setting chosen in the settings dialog: the language code sent with every request,
     * kept for the next start.
     */
    public void applySetting(String lang) {
        language = lang;
        getSettings(this).edit().putString("lang", lang).apply();
    }
}
