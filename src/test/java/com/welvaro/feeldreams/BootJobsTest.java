/*
 * Robolectric tests that drive BootActivity through start-up, sign-up, log-in and log-out, using
 * inherited helpers such as launch, settle, waitFor, signUp, post and storeLogin. Each test acts
 * on views by id and checks the outcome on screen, through dialogs, field errors, toasts and the
 * next started activity, and in some cases also through direct calls to the server API. Static
 * state in App and LoginManager outlives an activity, so tests reset App.loginInProgress before a
 * second launch in the same test, and the @Before hook clears any pending login.
 */
package com.welvaro.feeldreams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.facebook.Session;
import com.facebook.widget.LoginButton;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;
import com.welvaro.feeldreams.activities.BootActivity;
import com.welvaro.feeldreams.activities.DrawerActivity;
import com.welvaro.feeldreams.activities.ForgotPasswordActivity;
import com.welvaro.feeldreams.logic.App;
import com.welvaro.feeldreams.logic.LoginManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** Jobs J1-J9: start-up, sign-up, log-in and log-out, from BootActivity against the stand-in server. */
public class BootJobsTest extends ScreenTestBase {

    /** A login left pending by an earlier test is process state a new process starts without. */
    @Before
    public void noPendingLogin() {
        LoginManager.cancelRequest();
    }

    @Test
    public void j1OfflineDialogRetriesAndExits() {
        // Keeps the live NetworkInfo before clearing it, so the same object can be put back later
        // to simulate the connection returning.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        BootActivity boot = launch();
        // With no active network, the boot screen opens a "No connection" alert instead of showing
        // the boot menu.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No connection", shadowOf(dialog).getTitle().toString());
        // Pressing retry while still offline must raise a new dialog rather than keep the old one,
        // and the menu must stay hidden.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(dialog, again);
        assertFalse(bootMenuShows(boot));

        // Once the network is back, retrying on the second dialog lets start-up continue to the
        // boot menu.
        shadowOf(cm).setActiveNetworkInfo(online);
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the boot menu", () -> bootMenuShows(boot));

        shadowOf(cm).setActiveNetworkInfo(null);
        // The flag survives across launches in one process, so it is reset here to let the next
        // launch start as a new process would.
        App.loginInProgress = false;
        BootActivity other = launch();
        // The offline dialog's negative button finishes the activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertTrue(other.isFinishing());
    }

    @Test
    public void j2StoredCredentialsLogInAgain() throws Exception {
        // With credentials stored from a fresh sign-up, the launch goes straight to the drawer
        // without any tap.
        storeLogin(signUp("Ana", "ana@example.com", "secret1"));
        BootActivity boot = launch();
        waitForDrawer(boot);
        assertEquals("Ana", App.getCurrentUser().firstName);
    }

    @Test
    public void j2WithoutValidStoredCredentialsTheBootMenuShows() throws Exception {
        BootActivity boot = launch();
        assertTrue(bootMenuShows(boot));

        JSONObject ana = signUp("Ana", "ana@example.com", "secret1");
        // Replacing the token makes the stored credentials fail on the server, so the automatic
        // login must fall back to the boot menu and start no other screen.
        ana.getJSONObject("user").put("token", "stale");
        storeLogin(ana);
        App.loginInProgress = false;
        BootActivity again = launch();
        waitFor("the boot menu", () -> bootMenuShows(again));
        assertNull(shadowOf(again).peekNextStartedActivity());
    }

    @Test
    public void j3SignUpWithEmail() throws Exception {
        BootActivity boot = launch();
        // The first click opens the sign-up form and the second submits it empty, which sets the
        // required-field error on the name.
        click(boot, R.id.register_button);
        click(boot, R.id.register_button);
        assertEquals("This field is required", error(boot, R.id.username_text));
        type(boot, R.id.username_text, "Ana");
        type(boot, R.id.email_text, "ana@");
        type(boot, R.id.password_text, "secret1");
        click(boot, R.id.register_button);
        assertEquals("This email address is not valid", error(boot, R.id.email_text));
        // A client-side validation failure sends nothing, so no login request is left pending.
        assertFalse(LoginManager.hasPendingRequest());
        type(boot, R.id.email_text, "ana@example.com");
        click(boot, R.id.register_button);
        waitForDrawer(boot);
        // Logs in directly against the API with the sha256 of the password, confirming that the
        // account created by the form accepts it.
        JSONObject login = post("https://service.example/api/v1/users/login",
                new JSONObject().put("email", "ana@example.com").put("password", sha256("secret1")));
        assertEquals("Ana", login.getJSONObject("user").getString("first_name"));
    }

    @Test
    public void j3SignUpFailureShowsTheServerMessageAndTheForm() throws Exception {
        // The account already exists, so submitting the same email with another password makes the
        // server refuse the sign-up; the form must stay visible so the user can correct it.
        signUp("Ana", "ana@example.com", "secret1");
        BootActivity boot = launch();
        click(boot, R.id.register_button);
        type(boot, R.id.username_text, "Ana");
        type(boot, R.id.email_text, "ana@example.com");
        type(boot, R.id.password_text, "other");
        click(boot, R.id.register_button);
        waitFor("the toast", () -> "This e-mail is already registered".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, boot.findViewById(R.id.login_form).getVisibility());
    }

    @Test
    public void j4LogInWithEmail() throws Exception {
        signUp("Ana", "ana@example.com", "secret1");
        BootActivity boot = launch();
        click(boot, R.id.login_button);
        type(boot, R.id.email, "ana@example.com");
        type(boot, R.id.password, "wrong");
        click(boot, R.id.email_sign_in_button);
        // A wrong password shows the server's message as a toast and leaves the form usable for
        // the retry that follows.
        waitFor("the toast", () -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()));
        type(boot, R.id.password, "secret1");
        click(boot, R.id.email_sign_in_button);
        waitForDrawer(boot);
        assertEquals("ana@example.com", App.credentials.getEmail());
    }

    @Test
    public void aLoginOrSignUpErrorAnsweredAfterTheScreenWasRebuiltIsDropped() throws Exception {
        signUp("Ana", "ana@example.com", "secret1");
        // Built with a controller rather than launch() so that the test can call recreate() on the
        // activity.
        ActivityController<BootActivity> login = Robolectric.buildActivity(BootActivity.class, launcherIntent()).setup();
        settle();
        click(login.get(), R.id.login_button);
        type(login.get(), R.id.email, "ana@example.com");
        type(login.get(), R.id.password, "wrong");
        // The click is not followed by settle, so the login is still in flight when the activity
        // is recreated.
        login.get().findViewById(R.id.email_sign_in_button).performClick();
        login.recreate(); // the screen turns while the login is under way
        // Once the reply meant for the destroyed instance has been handled, no login may remain
        // pending and nothing may be thrown.
        waitForRequests();
        assertFalse(LoginManager.hasPendingRequest());

        ActivityController<BootActivity> signup = Robolectric.buildActivity(BootActivity.class, launcherIntent()).setup();
        settle();
        click(signup.get(), R.id.register_button);
        type(signup.get(), R.id.username_text, "Ana");
        type(signup.get(), R.id.email_text, "ana@example.com");
        type(signup.get(), R.id.password_text, "other");
        signup.get().findViewById(R.id.register_button).performClick();
        signup.recreate();
        waitForRequests();
        assertFalse(LoginManager.hasPendingRequest());
    }

    @Test
    public void j4FormChecksSendNothing() {
        BootActivity boot = launch();
        click(boot, R.id.login_button);
        // Submitting the empty login form marks both fields as required at once.
        click(boot, R.id.email_sign_in_button);
        assertEquals("This field is required", error(boot, R.id.email));
        assertEquals("This field is required", error(boot, R.id.password));
        // An email without "@" fails the client check, and no request is sent.
        type(boot, R.id.email, "ana.example.com");
        click(boot, R.id.email_sign_in_button);
        assertEquals("This email address is not valid", error(boot, R.id.email));
        assertFalse(LoginManager.hasPendingRequest());
    }

    @Test
    public void j5FacebookSignsUpAnUnknownAccount() throws Exception {
        // Sets the account the Facebook login yields; no app user has that uid yet, so the app
        // must sign it up.
        LoginButton.setAccount("fb-7", "Ana", "Perez");
        BootActivity boot = launch();
        click(boot, R.id.fake_fb_button);
        waitForDrawer(boot);
        // oauthLogin succeeds only if the server now knows this uid under the facebook provider.
        JSONObject user = oauthLogin("fb-7", "facebook").getJSONObject("user");
        assertEquals("Ana", user.getString("first_name"));
        // The avatar must differ from the server's default, which shows the sign-up sent a picture
        // for the account.
        assertNotEquals(defaultAvatar(), user.getString("avatar_url"));
    }

    @Test
    public void j5FacebookFailuresShowAToastAndAKnownAccountLogsIn() throws Exception {
        BootActivity boot = launch();
        // Before any account is set in this test, the Facebook login fails with a toast and the
        // boot menu stays.
        click(boot, R.id.fake_fb_button);
        waitFor("the error toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(bootMenuShows(boot));

        // An empty first name makes the Facebook details unusable, which produces the specific
        // toast checked next.
        LoginButton.setAccount("fb-7", "", "Perez");
        click(boot, R.id.fake_fb_button);
        waitFor("the error toast", () -> "Could not get your Facebook details".equals(ShadowToast.getTextOfLatestToast()));
        waitFor("the boot menu", () -> bootMenuShows(boot));
        // Clears the active Facebook session so the next click runs a new login instead of reusing
        // this one.
        Session.getActiveSession().closeAndClearTokenInformation();

        // Registers the uid directly with the server, so the next Facebook login finds a known
        // account and logs in instead of signing up.
        post("https://service.example/api/v1/users/signup", new JSONObject().put("first_name", "Ana")
                .put("oauth_uid", "fb-7").put("oauth_provider", "facebook"));
        LoginButton.setAccount("fb-7", "Ana", "Perez");
        click(boot, R.id.fake_fb_button);
        waitForDrawer(boot);
        assertEquals("Ana", App.getCurrentUser().firstName);
    }

    @Test
    public void j6TwitterSignsUpAnUnknownAccount() throws Exception {
        // The numeric Twitter id 42 becomes the oauth_uid "42" and the screen name becomes the
        // first name, as the assertions below check.
        TwitterLoginButton.setAccount(42, "ana_tw", "http://service.example/images/1.png");
        BootActivity boot = launch();
        click(boot, R.id.fake_twitter_button);
        waitForDrawer(boot);
        JSONObject user = oauthLogin("42", "twitter").getJSONObject("user");
        assertEquals("ana_tw", user.getString("first_name"));
        assertNotEquals(defaultAvatar(), user.getString("avatar_url"));
    }

    @Test
    public void j6TwitterKnownAccountLogsInAndNoAccountFails() throws Exception {
        BootActivity boot = launch();
        click(boot, R.id.fake_twitter_button);
        waitFor("the error toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(bootMenuShows(boot));

        post("https://service.example/api/v1/users/signup", new JSONObject().put("first_name", "ana_tw")
                .put("oauth_uid", "42").put("oauth_provider", "twitter"));
        // The picture URL is null here, because a known account must be able to log in without
        // one.
        TwitterLoginButton.setAccount(42, "ana_tw", null);
        click(boot, R.id.fake_twitter_button);
        waitForDrawer(boot);
        assertEquals("ana_tw", App.getCurrentUser().firstName);
    }

    @Test
    public void j7ForgotPasswordOpensFromTheLoginForm() {
        BootActivity boot = launch();
        click(boot, R.id.login_button);
        click(boot, R.id.tv_forgot_pass);
        // started returns the activity that the boot screen launched; its visible text must
        // contain the reset prompt.
        ForgotPasswordActivity forgot = started(boot, ForgotPasswordActivity.class);
        assertTrue(texts(forgot.getWindow().getDecorView()).toString().contains("reset your password"));
    }

    @Test
    public void j8BackCancelsAPendingLogin() throws Exception {
        signUp("Ana", "ana@example.com", "secret1");
        BootActivity boot = launch();
        click(boot, R.id.login_button);
        type(boot, R.id.email, "ana@example.com");
        type(boot, R.id.password, "secret1");
        boot.findViewById(R.id.email_sign_in_button).performClick();
        // Reads pendingRequest by reflection to hold the in-flight request object itself, since
        // hasPendingRequest only reports whether one exists.
        Field pending = LoginManager.class.getDeclaredField("pendingRequest");
        pending.setAccessible(true);
        Request<?> request = (Request<?>) pending.get(null);
        // Pressing back during the login must cancel that exact request, clear the pending state,
        // return to the boot menu and start no other screen.
        boot.onBackPressed();
        settle();
        assertTrue(request.isCanceled());
        assertFalse(LoginManager.hasPendingRequest());
        assertTrue(bootMenuShows(boot));
        assertNull(shadowOf(boot).peekNextStartedActivity());
    }

    @Test
    public void j9LogOutClearsTheAccountAndARestartDoesNotLogIn() throws Exception {
        JSONObject ana = signUp("Ana", "ana@example.com", "secret1");
        // A dream is created so the test can check that logging out also empties App.dreams.
        int dream = createDream(ana, "Sail", 1);
        DrawerActivity drawer = startLoggedIn(ana);
        waitFor("the dreams list", () -> App.dreams.getDream(dream) != null);
        // Clicking home opens the navigation drawer so that its rows exist and can be clicked.
        shadowOf(drawer).clickMenuItem(android.R.id.home);
        settle();
        ListView rows = (ListView) ((ViewGroup) drawer.findViewById(R.id.navigation_drawer)).getChildAt(0);
        // The test relies on row 5 of the drawer's list being the log-out entry, so any change to
        // the drawer's row order breaks this test.
        rows.performItemClick(rows.getChildAt(5), 5, rows.getItemIdAtPosition(5));
        settle();
        assertTrue(drawer.isFinishing());
        assertNull(App.getCurrentUser());
        // -1 is the user id the credentials hold once they are cleared.
        assertEquals(-1, App.credentials.getUserId());
        assertNull(App.dreams.getDream(dream));
        BootActivity boot = started(drawer, BootActivity.class);
        waitFor("the boot menu", () -> bootMenuShows(boot));

        App.loginInProgress = false;
        // A fresh launch after logging out must find no stored login, show the menu and start no
        // drawer.
        BootActivity restart = launch();
        waitFor("the boot menu", () -> bootMenuShows(restart));
        assertNull(shadowOf(restart).peekNextStartedActivity());
    }

    private static boolean bootMenuShows(Activity boot) {
        // The Facebook button marks the boot menu, because isShown is true only while the button
        // and all its ancestors are visible.
        View facebook = boot.findViewById(R.id.fake_fb_button);
        return facebook != null && facebook.isShown();
    }

    private static void waitForDrawer(BootActivity boot) {
        // Waits until some activity has been started, then takes it off the queue, checks that it
        // is the drawer, and checks that the boot screen finishes behind it.
        waitFor("the drawer", () -> shadowOf(boot).peekNextStartedActivity() != null);
        Intent next = shadowOf(boot).getNextStartedActivity();
        assertEquals(DrawerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(boot.isFinishing());
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Settling after each click lets posted UI work and dialogs run before the next step.
        settle();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static String error(Activity activity, int id) {
        // Gives the field's error as a String, or null when the field has none.
        CharSequence error = ((TextView) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    private static JSONObject oauthLogin(String uid, String provider) throws Exception {
        // Logs in by OAuth uid and provider directly. The reply's data must be "OK", and the whole
        // reply serves as the failure message.
        JSONObject r = post("https://service.example/api/v1/users/login",
                new JSONObject().put("oauth_uid", uid).put("oauth_provider", provider));
        assertEquals(r.toString(), "OK", r.getString("data"));
        return r;
    }

    /** The avatar URL the server gives a user who brought no picture. */
    private static String defaultAvatar() throws Exception {
        // Signs up a user who sent no picture and reads the avatar the server assigned; a calling
        // test must not use that email itself.
        return signUp("Zed", "zed@example.com", "secret9").getJSONObject("user").getString("avatar_url");
    }
}
