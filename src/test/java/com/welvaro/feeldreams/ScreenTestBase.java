package com.welvaro.feeldreams;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.facebook.Session;
import com.facebook.widget.LoginButton;
import com.squareup.picasso.Picasso;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;
import com.welvaro.feeldreams.activities.BootActivity;
import com.welvaro.feeldreams.activities.DrawerActivity;
import com.welvaro.feeldreams.api.BaseResponse;
import com.welvaro.feeldreams.fragments.DreamersFragment;
import com.welvaro.feeldreams.fragments.DreamsFragment;
import com.welvaro.feeldreams.logic.App;
import com.welvaro.feeldreams.logic.LocationTracker;
import com.welvaro.feeldreams.model.User;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import standin.BackendServer;

/**
 * Base of the screen tests: a fresh stand-in server for each test, the sign-in stand-ins without an
 * account, and helpers that run the main looper until the app's answers arrive.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {
    protected BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start();
        LoginButton.setAccount(null, null, null);
        TwitterLoginButton.setAccount(0, null, null);
        if (Session.getActiveSession() != null) {
            Session.getActiveSession().closeAndClearTokenInformation();
        }
        Twitter.getSessionManager().clearActiveSession();
        freshProcess();
    }

    @After
    public void stopServer() throws Exception {
        // Requests still under way belong to this test's app: none may answer into the next test.
        RequestQueue queue = (RequestQueue) staticField(App.class, "requestQueue").get(null);
        queue.cancelAll(request -> true);
        queue.stop();
        server.stop();
        freshProcess();
    }

    /** Process-wide state that a new process would start without. */
    private static void freshProcess() throws Exception {
        App.loginInProgress = false;
        App.setCurrentUser(null);
        BaseResponse.unreadNotifications = 0;
        for (String name : new String[] {"lastLocation", "locationListener", "locationManager", "provider"}) {
            staticField(LocationTracker.class, name).set(null, null);
        }
        staticField(DreamsFragment.class, "selectedTab").set(null, 0);
        staticField(DreamersFragment.class, "selectedTab").set(null, 2);
        // Robolectric empties every looper's queue between tests: a Picasso kept from the last test
        // may hold a load whose next step was dropped, and every later load of that image would wait on it.
        Picasso picasso = (Picasso) staticField(Picasso.class, "singleton").get(null);
        if (picasso != null) {
            staticField(Picasso.class, "singleton").set(null, null);
            picasso.shutdown();
        }
    }

    private static Field staticField(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Runs the main looper, moving its clock, until the condition holds; fails after 15 seconds. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper until every request the app has sent is answered. */
    protected static void waitForRequests() throws Exception {
        Field current = RequestQueue.class.getDeclaredField("mCurrentRequests");
        current.setAccessible(true);
        Set<?> requests = (Set<?>) current.get(staticField(App.class, "requestQueue").get(null));
        waitFor("the app's requests", () -> {
            synchronized (requests) {
                return requests.isEmpty();
            }
        });
    }

    /** Lets posted work and short animations run. */
    protected static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
    }

    /** A plain HTTP POST of a JSON body to one of the app's backend URLs, answered by the server. */
    protected static JSONObject post(String url, JSONObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            return new JSONObject(bytes.toString("UTF-8"));
        }
    }

    protected static String sha256(String password) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(password.getBytes())) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** Signs a user up with the server directly; answers the server's response (user and token). */
    protected static JSONObject signUp(String name, String email, String password) throws Exception {
        JSONObject r = post("https://service.example/api/v1/users/signup", new JSONObject()
                .put("first_name", name).put("email", email).put("password", sha256(password))
                .put("lang", "en").put("os", "Android"));
        assertTrue(r.toString(), "OK".equals(r.optString("data")));
        return r;
    }

    /** A call to the server's API as the given signed-up user; fails unless the answer is OK. */
    protected static JSONObject api(JSONObject user, String route, Object... keysAndValues) throws Exception {
        JSONObject body = new JSONObject().put("token", user.getString("token")).put("lang", "en");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        String host = route.startsWith("users/") ? "https://service.example" : "http://api.example";
        JSONObject answer = post(host + "/api/v1/" + route, body);
        assertTrue(answer.toString(), "OK".equals(answer.optString("data")));
        return answer;
    }

    protected static int id(JSONObject signUp) throws Exception {
        return signUp.getJSONObject("user").getInt("id");
    }

    /** The first shown ListView under a view, or null. */
    protected static ListView shownList(View view) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = shownList(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /**
     * Stores a signed-up user as the app's own log-in does, so that the next start logs in again;
     * the process then holds no user, as a new one would not.
     */
    protected static User storeLogin(JSONObject signUp) throws Exception {
        User user = new User(signUp.getJSONObject("user"));
        App.saveUser(user);
        App.setCurrentUser(null);
        App.users.clear();
        return user;
    }

    /** Creates a dream for a signed-up user with the server directly; answers its id. */
    protected static int createDream(JSONObject owner, String title, int category) throws Exception {
        JSONObject r = post("http://api.example/api/v1/dreams/create", new JSONObject()
                .put("token", owner.getString("token")).put("lang", "en").put("dreams_category_id", category)
                .put("title", title).put("text", title + " text").put("public", true));
        assertTrue(r.toString(), "OK".equals(r.optString("data")));
        return r.getJSONObject("dream").getInt("id");
    }

    /** Signs a user up, stores the log-in and starts the app: the relogin opens the drawer. */
    protected static DrawerActivity startLoggedIn(JSONObject signUp) throws Exception {
        storeLogin(signUp);
        BootActivity boot = launch();
        waitFor("the relogin", () -> shadowOf(boot).peekNextStartedActivity() != null);
        Intent next = shadowOf(boot).getNextStartedActivity();
        DrawerActivity drawer = Robolectric.buildActivity(DrawerActivity.class, next).setup().get();
        settle();
        return drawer;
    }

    /** Starts the app as its launcher does and waits for the first screen. */
    protected static BootActivity launch() {
        BootActivity boot = Robolectric.buildActivity(BootActivity.class, launcherIntent()).setup().get();
        settle();
        return boot;
    }

    /** The intent the launcher starts the app with. */
    protected static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.welvaro.feeldreams", BootActivity.class.getName());
    }

    /** The activity the given one started last. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T started(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", next != null);
        assertTrue(next.toString(), next.getComponent().getClassName().equals(type.getName()));
        T activity = Robolectric.buildActivity(type, next).setup().get();
        settle();
        return activity;
    }

    /** The texts of the shown TextViews (buttons included) under a view. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
