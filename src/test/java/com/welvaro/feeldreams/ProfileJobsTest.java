/*
 * Exercises the profile screens: the user's own profile from the drawer, other users' profiles,
 * the profile editor, the followers, following and karma lists, the language setting and the three
 * tabs of the Dreamers section. Every test starts from three users signed up in people(), sets up
 * server data through the API helpers, opens screens as a user does, and compares what they show
 * and start with what the server reports. Lists load a page at a time, so tests count adapter
 * items, including header and footer rows, and use setSelection to bring on the next page. The
 * helpers at the end find views, open drawer rows and tabs, pick pictures, and create karma and
 * locations on the server.
 */
package com.welvaro.feeldreams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.welvaro.feeldreams.activities.DrawerActivity;
import com.welvaro.feeldreams.activities.DreamActivity;
import com.welvaro.feeldreams.activities.EditProfileActivity;
import com.welvaro.feeldreams.activities.FullScreenImageActivity;
import com.welvaro.feeldreams.activities.KarmasActivity;
import com.welvaro.feeldreams.activities.ListUsersActivity;
import com.welvaro.feeldreams.activities.ViewProfileActivity;
import com.welvaro.feeldreams.logic.App;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.Arrays;

import javax.imageio.ImageIO;

import standin.BackendServer;

/** Jobs J37-J45: profiles, following, editing, connections, karma, settings and the dreamers lists. */
public class ProfileJobsTest extends ScreenTestBase {
    /**
     * Sign-up answers of the three users, holding each user's token and user object.
     */
    private JSONObject ana, bruno, carla;

    @Before
    public void people() throws Exception {
        // Runs before each test, so every test begins with Ana, Bruno and Carla and nothing else.
        ana = signUp("Ana", "ana@example.org", "secret1");
        bruno = signUp("Bruno", "bruno@example.org", "secret2");
        carla = signUp("Carla", "carla@example.org", "secret3");
    }

    @Test
    public void j37OwnProfileFromTheDrawerShowsCountsAndPagesItsDreams() throws Exception {
        for (int i = 1; i <= 17; i++) {
            // 1 + i % 9 keeps the category within 1 to 9; for example, i = 9 gives 1 and i = 17
            // gives 9.
            createDream(ana, "Dream " + i, 1 + i % 9);
        }
        // Ana helps a dream of Bruno's and Bruno rates it 2, so Ana shows 2 karma; Bruno's follow
        // gives her 1 follower.
        karma(ana, bruno, 2);
        api(bruno, "users/follow", "user_id", id(ana));
        DrawerActivity drawer = startLoggedIn(ana);
        ListView list = openDrawerRow(drawer, 0);
        // The header shows the name in capitals and each count as its value, a line break, then
        // its label.
        waitFor("the header", () -> texts(list).containsAll(Arrays.asList("ANA", "2\nKarma", "0\nFollowing", "1\nFollowers")));
        assertEquals("Edit profile", ((Button) drawer.findViewById(R.id.action_button)).getText().toString());
        // The first page holds 15 dreams plus a header and a footer row: 1 + 15 + 1 = 17 items.
        waitFor("the first page", () -> list.getAdapter().getCount() == 1 + 15 + 1);
        // Selecting position 15 brings the list's end into view, which loads the other 2 dreams: 1
        // + 17 + 1 = 19.
        list.setSelection(15);
        waitFor("the second page", () -> list.getAdapter().getCount() == 1 + 17 + 1);
        waitFor("the dream count", () -> ((Button) drawer.findViewById(R.id.dreams_button)).getText().toString().equals("17\nDreams"));
        shadowOf(list).performItemClick(1);
        // Position 1 is the first dream under the header; it is expected to be dream 17, the last
        // one created.
        assertEquals(17, shadowOf(drawer).getNextStartedActivity().getIntExtra("dream_id", 0));

        // Reopening the row shows only the first page again, yet the button still reads 17 Dreams.
        ListView again = openDrawerRow(drawer, 0);
        waitFor("the first page again", () -> again.getAdapter().getCount() == 1 + 15 + 1);
        settle();
        assertTrue(texts(again).contains("17\nDreams"));
        // Both pictures open the full-screen viewer with the URL the server holds for that user.
        drawer.findViewById(R.id.user_image).performClick();
        assertEquals(user(ana, ana).getString("avatar_url"), imageOpened(drawer));
        drawer.findViewById(R.id.background_image).performClick();
        assertEquals(user(ana, ana).getString("background_url"), imageOpened(drawer));
    }

    @Test
    public void j38FollowAndUnfollowFromTheProfileButton() throws Exception {
        DrawerActivity drawer = startLoggedIn(ana);
        ListView own = openDrawerRow(drawer, 0);
        // Waiting for the own profile first makes its Following count a loaded value that the
        // follow must then change.
        waitFor("the own profile", () -> texts(own).contains("0\nFollowing"));
        ViewProfileActivity profile = openProfile(drawer, bruno);
        Button action = profile.findViewById(R.id.action_button);

        // One click follows: after the server answers, the button reads Unfollow, Bruno shows 1
        // follower, Ana's own profile shows 1 following, and the server reports follow as true.
        action.performClick();
        waitFor("following", () -> texts(action).contains("Unfollow"));
        assertTrue(texts(profile.findViewById(R.id.container)).contains("1\nFollowers"));
        assertTrue(texts(own).contains("1\nFollowing"));
        assertTrue(user(ana, bruno).getBoolean("follow"));

        action.performClick();
        // texts gives a list of whole texts, so contains("Follow") does not match "Unfollow".
        waitFor("not following", () -> texts(action).contains("Follow"));
        assertTrue(texts(profile.findViewById(R.id.container)).contains("0\nFollowers"));
        assertTrue(texts(own).contains("0\nFollowing"));
        assertFalse(user(ana, bruno).getBoolean("follow"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes the picked pictures as Android does
    public void j39EditOwnProfileWithNewPictures() throws Exception {
        DrawerActivity drawer = startLoggedIn(ana);
        ListView own = openDrawerRow(drawer, 0);
        waitFor("the own profile", () -> texts(own).contains("ANA"));
        drawer.findViewById(R.id.action_button).performClick();
        EditProfileActivity edit = started(drawer, EditProfileActivity.class);
        EditText name = edit.findViewById(R.id.username_text);
        // A name of only spaces counts as empty, so the save is refused with the required error.
        name.setText("  ");
        edit.findViewById(R.id.save_button).performClick();
        assertEquals("This field is required", String.valueOf(name.getError()));

        name.setText("Anita");
        ((EditText) edit.findViewById(R.id.human_name_text)).setText("Garcia");
        ((EditText) edit.findViewById(R.id.about_me_text)).setText("Flies kites");
        pick(edit, R.id.edit_avatar_button, 600, 600);
        pick(edit, R.id.edit_background_button, 1600, 900);
        edit.findViewById(R.id.save_button).performClick();
        waitFor("the screen to close", edit::isFinishing);

        JSONObject saved = user(ana, ana);
        assertEquals(Arrays.asList("Anita", "Garcia", "Flies kites"), Arrays.asList(saved.getString("first_name"),
                saved.getString("last_name"), saved.getString("bio")));
        // The 600x600 avatar is expected at 256x256.
        assertEquals("256x256", size(saved.getString("avatar_url")));
        // The 1600x900 background is brought to a height of 512: 1600 * 512 / 900 = 910.2, kept as
        // 910, giving 910x512.
        assertEquals("910x512", size(saved.getString("background_url")));
        waitFor("the profile", () -> texts(own).contains("ANITA"));
        // Back on the drawer screen, the opened drawer's first row shows the new name.
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(drawer);
        shadowOf(drawer).clickMenuItem(android.R.id.home);
        settle();
        assertEquals("ANITA", texts(find(drawer.findViewById(R.id.navigation_drawer), ListView.class).getChildAt(0)).get(0));
        // The drawer's first row shows the current user's picture.
        assertEquals(saved.getString("avatar_url"), App.getCurrentUser().avatarUrl.toString());
    }

    @Test
    public void j40FollowersAndFollowingListsOpenProfiles() throws Exception {
        // Bruno and Carla both follow Ana, while Ana follows only Carla.
        api(bruno, "users/follow", "user_id", id(ana));
        api(carla, "users/follow", "user_id", id(ana));
        api(ana, "users/follow", "user_id", id(carla));
        DrawerActivity drawer = startLoggedIn(ana);
        ListView own = openDrawerRow(drawer, 0);
        waitFor("the own profile", () -> texts(own).contains("2\nFollowers"));

        drawer.findViewById(R.id.followers_button).performClick();
        ListUsersActivity followers = started(drawer, ListUsersActivity.class);
        // The same activity serves both lists, and its title tells which one is shown.
        assertEquals("Followers", followers.getActionBar().getTitle());
        ListView list = find(followers.findViewById(R.id.fragment_container), ListView.class);
        waitFor("the followers", () -> texts(list).containsAll(Arrays.asList("Bruno", "Carla")));
        shadowOf(list).performItemClick(0);
        // Position 0 is expected to be Bruno, the first to follow Ana.
        assertEquals(id(bruno), shadowOf(followers).getNextStartedActivity().getIntExtra("user_id", 0));

        drawer.findViewById(R.id.following_button).performClick();
        ListUsersActivity following = started(drawer, ListUsersActivity.class);
        assertEquals("Following", following.getActionBar().getTitle());
        ListView list2 = find(following.findViewById(R.id.fragment_container), ListView.class);
        waitFor("the following", () -> texts(list2).contains("Carla"));
        assertFalse(texts(list2).contains("Bruno"));
    }

    @Test
    public void j41KarmaHistoryOpensTheRatedHelp() throws Exception {
        // Ana helps a new dream of Bruno's, which Bruno rates 3; help is that help's id.
        int help = karma(ana, bruno, 3);
        DrawerActivity drawer = startLoggedIn(ana);
        ListView own = openDrawerRow(drawer, 0);
        waitFor("the own profile", () -> texts(own).contains("3\nKarma"));
        drawer.findViewById(R.id.karma_button).performClick();
        KarmasActivity karmas = started(drawer, KarmasActivity.class);
        ListView list = karmas.findViewById(R.id.list_karmas);
        waitFor("the karmas", () -> list.getChildCount() == 1);
        // The karma row shows the dream title that karma() built and the name of the user who
        // rated the help.
        assertEquals(Arrays.asList("Dream of Bruno", "Bruno"), texts(list));
        ImageView vote = list.getChildAt(0).findViewById(R.id.img_karmas_vote);
        // The vote image follows the rating, so a vote of 3 uses img_karmas_vote_3.
        assertEquals(R.drawable.img_karmas_vote_3, shadowOf(vote.getDrawable()).getCreatedFromResId());

        shadowOf(list).performItemClick(0);
        Intent opened = shadowOf(karmas).getNextStartedActivity();
        assertEquals(DreamActivity.class.getName(), opened.getComponent().getClassName());
        // The row opens dream 1, the only dream in this test, at tab 1, passing the rated help's
        // id as the second object.
        assertEquals(Arrays.asList(1, 1, help), Arrays.asList(opened.getIntExtra("dream_id", 0),
                opened.getIntExtra("dream_section_index", 0), opened.getIntExtra("dream_object2_id", 0)));
    }

    @Test
    public void j42LanguageSettingIsKeptAndAsksForARestart() throws Exception {
        DrawerActivity drawer = startLoggedIn(ana);
        ListView own = openDrawerRow(drawer, 0);
        waitFor("the own profile", () -> texts(own).contains("ANA"));
        // The settings item is in the menu on the user's own profile.
        assertNotNull(shadowOf(drawer).getOptionsMenu().findItem(R.id.menu_profile_settings));
        shadowOf(drawer).clickMenuItem(R.id.menu_profile_settings);
        settle();
        ListView choices = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        // The choices come in this order, so position 0 is español.
        assertEquals(Arrays.asList("español", "English"), texts(choices));

        shadowOf(choices).performItemClick(0);
        settle();
        // The choice is applied in App.language and kept in the "settings" preferences under
        // "lang", then an alert titled Restart is shown.
        assertEquals("es", App.language);
        assertEquals("es", drawer.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("lang", null));
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(notice.isShowing());
        assertEquals("Restart", shadowOf(notice).getTitle().toString());
    }

    @Test
    public void j43DreamersIFollow() throws Exception {
        api(ana, "users/follow", "user_id", id(carla));
        DrawerActivity drawer = startLoggedIn(ana);
        // Drawer row 4 opens the Dreamers section; tab 0 lists the dreamers Ana follows.
        openDrawerRow(drawer, 4);
        ListView list = tab(drawer, 0);
        waitFor("the dreamers I follow", () -> texts(list).contains("Carla"));
        assertFalse(texts(list).contains("Bruno"));
        shadowOf(list).performItemClick(0);
        assertEquals(id(carla), shadowOf(drawer).getNextStartedActivity().getIntExtra("user_id", 0));
    }

    @Test
    public void j44NearbyDreamersWithTheirDistance() throws Exception {
        // Bruno is 0.1 degree of latitude north of the simulated fix and Carla 0.01; at about 111
        // km per degree, that is 11.1 km and 1.11 km.
        place(bruno, 40.1, -3.0);
        place(carla, 40.01, -3.0);
        DrawerActivity drawer = startLoggedIn(ana);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(40.0);
        here.setLongitude(-3.0);
        // The simulated GPS fix at 40.0, -3.0 is set before the tab is opened, so the tab has a
        // location to measure from.
        shadowOf((LocationManager) drawer.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        openDrawerRow(drawer, 4);
        ListView list = tab(drawer, 1);
        waitFor("the nearby dreamers", () -> texts(list).contains("Bruno"));
        // The nearest dreamer comes first, each row showing a name and then a distance; Ana is not
        // listed.
        assertEquals(Arrays.asList("Carla", "1.11 km", "Bruno", "11.1 km"), texts(list));
        // Each dreamer takes one row, so position 1 is Bruno.
        shadowOf(list).performItemClick(1);
        assertEquals(id(bruno), shadowOf(drawer).getNextStartedActivity().getIntExtra("user_id", 0));
    }

    @Test
    public void j45TopDreamersByKarmaPageAsTheListScrolls() throws Exception {
        for (int i = 1; i <= 50; i++) {
            // With these 50 there are 53 users in all.
            signUp("User " + i, "user" + i + "@example.org", "secret");
        }
        // Carla's help is rated 3 and Bruno's 1, so they rank first and second by karma.
        karma(carla, ana, 3);
        karma(bruno, ana, 1);
        DrawerActivity drawer = startLoggedIn(ana);
        openDrawerRow(drawer, 4);
        ListView list = tab(drawer, 2);
        // The first page holds 50 dreamers plus a footer: 51 items.
        waitFor("the first page", () -> list.getAdapter().getCount() == 50 + 1);
        assertEquals(Arrays.asList("Carla", "3", "Karma"), texts(list.getChildAt(0)));
        assertEquals(Arrays.asList("Bruno", "1", "Karma"), texts(list.getChildAt(1)));
        list.setSelection(49);
        // Scrolling to the last row loads the other 3 users: 53 + 1.
        waitFor("the second page", () -> list.getAdapter().getCount() == 53 + 1);
        shadowOf(list).performItemClick(0);
        assertEquals(id(carla), shadowOf(drawer).getNextStartedActivity().getIntExtra("user_id", 0));
    }

    // ---- rules, branches and error paths the jobs rest on

    @Test
    public void aFollowTheServerAlreadyHoldsStillFlipsTheButton() throws Exception {
        DrawerActivity drawer = startLoggedIn(ana);
        ViewProfileActivity profile = openProfile(drawer, bruno);
        // The follow reaches the server after the profile has shown its Follow button, so the
        // app's state and the server's differ.
        api(ana, "users/follow", "user_id", id(bruno));
        Button action = profile.findViewById(R.id.action_button);
        action.performClick();
        waitFor("following", () -> texts(action).contains("Unfollow"));
        // The click still ends on Unfollow, with 1 follower and not 2.
        assertTrue(texts(profile.findViewById(R.id.container)).contains("1\nFollowers"));
    }

    @Test
    public void aProfileWithoutConnectionsOpensNoListAndOffersNoSettings() throws Exception {
        DrawerActivity drawer = startLoggedIn(ana);
        ViewProfileActivity profile = openProfile(drawer, bruno);
        // Bruno follows no one and has no followers, so neither button starts a list.
        profile.findViewById(R.id.followers_button).performClick();
        profile.findViewById(R.id.following_button).performClick();
        assertNull(shadowOf(profile).getNextStartedActivity());
        // Someone else's profile offers no settings item.
        assertNull(shadowOf(profile).getOptionsMenu().findItem(R.id.menu_profile_settings));
    }

    @Test
    public void aConnectionListLoadsTheRestAsItScrollsUpToTheCount() throws Exception {
        for (int i = 1; i <= 52; i++) {
            // Each sign-up's answer is used right away to follow Bruno, so he ends with 52
            // followers.
            api(signUp("User " + i, "user" + i + "@example.org", "secret"), "users/follow", "user_id", id(bruno));
        }
        DrawerActivity drawer = startLoggedIn(ana);
        ViewProfileActivity profile = openProfile(drawer, bruno);
        profile.findViewById(R.id.followers_button).performClick();
        ListUsersActivity followers = started(profile, ListUsersActivity.class);
        ListView list = find(followers.findViewById(R.id.fragment_container), ListView.class);
        // The first page holds 50 followers plus a footer: 51 items.
        waitFor("the first page", () -> list.getAdapter().getCount() == 50 + 1);
        list.setSelection(49);
        // Bringing row 49 into view loads the other 2: 52 + 1.
        waitFor("the rest", () -> list.getAdapter().getCount() == 52 + 1);
        // With all 52 loaded, scrolling to the end loads nothing more and the footer is hidden.
        list.setSelection(51);
        settle();
        assertEquals(View.GONE, list.getChildAt(list.getChildCount() - 1).getVisibility());
        assertEquals(52 + 1, list.getAdapter().getCount());
    }

    @Test
    public void theNearTabWithoutALocationSaysSoInItsFooter() throws Exception {
        place(bruno, 40.1, -3.0);
        DrawerActivity drawer = startLoggedIn(ana);
        openDrawerRow(drawer, 4);
        ListView list = tab(drawer, 1);
        // No location is simulated, so the Near tab shows only its footer message and no dreamers.
        assertEquals(Arrays.asList("Your location is not available"), texts(list));
    }

    @Test
    public void aTabShownAgainLoadsItsListAgain() throws Exception {
        DrawerActivity drawer = startLoggedIn(ana);
        openDrawerRow(drawer, 4);
        ListView top = tab(drawer, 2);
        // A hidden footer means the whole top list is in.
        waitFor("the whole list", () -> texts(top).contains("Carla")
                && top.getChildAt(top.getChildCount() - 1).getVisibility() == View.GONE);
        // After switching to tab 0 and back, the top tab's list is loaded again, so the wait uses
        // the list that tab() answers now.
        tab(drawer, 0);
        ListView again = tab(drawer, 2);
        waitFor("the top dreamers again", () -> texts(again).contains("Carla"));
    }

    @Test
    public void aSaveThatFailsShowsTheErrorAndKeepsTheEditor() throws Exception {
        DrawerActivity drawer = startLoggedIn(ana);
        ListView own = openDrawerRow(drawer, 0);
        waitFor("the own profile", () -> texts(own).contains("ANA"));
        drawer.findViewById(R.id.action_button).performClick();
        EditProfileActivity edit = started(drawer, EditProfileActivity.class);
        // A server that has lost the session answers the save with a failure.
        server.stop();
        server = BackendServer.start();
        edit.findViewById(R.id.save_button).performClick();
        waitFor("the error", () -> ShadowToast.getLatestToast() != null);
        // The server's failure text is shown as the toast.
        assertEquals("Invalid token", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        // The editor stays open, and its progress bar is back to invisible once the save has
        // ended.
        assertEquals(View.INVISIBLE, edit.findViewById(R.id.progress_bar).getVisibility());
    }

    // ---- helpers

    /** Opens a drawer row, as the user does, and answers the first list the container shows. */
    private static ListView openDrawerRow(DrawerActivity drawer, int row) {
        View drawerView = drawer.findViewById(R.id.navigation_drawer);
        // Home is clicked only when the drawer is hidden, so repeated calls use a drawer that is
        // already open.
        if (!drawerView.isShown()) {
            shadowOf(drawer).clickMenuItem(android.R.id.home);
            settle();
        }
        shadowOf(find(drawerView, ListView.class)).performItemClick(row);
        settle();
        // Answers the first ListView found under the container, searching depth first.
        return find(drawer.findViewById(R.id.container), ListView.class);
    }

    /** Selects a tab of the Dreamers section and answers its list. */
    private static ListView tab(DrawerActivity drawer, int position) {
        ViewGroup strip = drawer.findViewById(R.id.tabs);
        ((ViewGroup) strip.getChildAt(0)).getChildAt(position).performClick();
        settle();
        // A one-element array lets the lambda hand back the list it found, since a lambda cannot
        // assign a local variable.
        ListView[] shown = new ListView[1];
        waitFor("the tab's list", () -> (shown[0] = shownList(drawer.findViewById(R.id.pager))) != null);
        return shown[0];
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first and pre-order: the view itself is checked first, then each child in index
        // order, and the first match is answered; the answer is null when nothing matches.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static ViewProfileActivity openProfile(Activity from, JSONObject who) throws Exception {
        // Builds the profile from its own createIntent, without clicking through the app.
        ViewProfileActivity profile = Robolectric.buildActivity(ViewProfileActivity.class,
                ViewProfileActivity.createIntent(from, id(who))).setup().get();
        // Waits until the container shows the user's first name in capitals, such as "BRUNO".
        waitFor("the profile", () -> texts(profile.findViewById(R.id.container)).contains(
                who.optJSONObject("user").optString("first_name").toUpperCase()));
        return profile;
    }

    /** The URL of the picture that the last started full-screen image shows. */
    private static String imageOpened(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(FullScreenImageActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("image_url");
    }

    /** Taps a picture button and answers the picker with a new picture of that size. */
    private static void pick(EditProfileActivity edit, int button, int width, int height) throws Exception {
        edit.findViewById(button).performClick();
        Intent picker = shadowOf(edit).getNextStartedActivityForResult().intent;
        // A blank RGB image is written as a PNG; the file name includes the button id, so the
        // avatar and the background get separate files.
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        File file = new File(edit.getCacheDir(), "picked" + button + ".png");
        ImageIO.write(image, "png", file);
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The hidden progress bar marks the picked picture as processed.
        waitFor("the picture", () -> edit.findViewById(R.id.progress_bar).getVisibility() != View.VISIBLE);
    }

    /** The size of a picture the server serves. */
    private static String size(String url) throws Exception {
        // Reads the picture over HTTP with desktop ImageIO.
        BufferedImage image = ImageIO.read(new URL(url));
        return image.getWidth() + "x" + image.getHeight();
    }

    /** A call to the server's API as the given signed-up user; fails unless the answer is OK. */
    private static JSONObject user(JSONObject as, JSONObject who) throws Exception {
        // Answers the "user" object of users/get as seen by as; its follow field tells whether as
        // follows who.
        return api(as, "users/get", "user_id", id(who)).getJSONObject("user");
    }

    /** The helper helps a new dream of the owner, who rates the help; answers the help's id. */
    private static int karma(JSONObject helper, JSONObject owner, int vote) throws Exception {
        // The dream is titled "Dream of" plus the owner's first name, such as "Dream of Bruno".
        int dream = createDream(owner, "Dream of " + owner.getJSONObject("user").getString("first_name"), 1);
        api(helper, "dreams/help", "dream_id", dream, "text", "I can help");
        JSONArray helps = api(owner, "dreams/helps", "dream_id", dream).getJSONArray("helps");
        // The new dream has a single help, the helper's, at index 0.
        int help = helps.getJSONObject(0).getInt("id");
        // The owner accepts the help with the given vote, which becomes the helper's karma.
        api(owner, "dreams/helps/accept", "help_id", help, "user_id", id(owner), "vote", vote);
        return help;
    }

    private static void place(JSONObject who, double latitude, double longitude) throws Exception {
        // users/edit is sent with the user's first name again plus the new latitude and longitude.
        api(who, "users/edit", "user_id", id(who), "first_name", who.getJSONObject("user").getString("first_name"),
                "latitude", latitude, "longitude", longitude);
    }
}
