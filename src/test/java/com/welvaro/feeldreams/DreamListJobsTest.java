/*
 * Drives the app's drawer and dream-list screens end to end in Robolectric, seeding users, dreams,
 * likes, follows and epics through server API calls before the drawer starts as a signed-up user.
 * Each test builds its data first, starts the activity, then polls with waitFor until asynchronous
 * loads reach the expected state, and calls settle after each click so the UI catches up. The
 * static helpers open the drawer, pick sections and tabs, scroll lists and read titles and images
 * back from adapters, and another test class uses them as well. Each started activity is read back
 * once through next.
 */
package com.welvaro.feeldreams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welvaro.feeldreams.activities.BootActivity;
import com.welvaro.feeldreams.activities.DrawerActivity;
import com.welvaro.feeldreams.activities.DrawerSection;
import com.welvaro.feeldreams.activities.NewDreamActivity;
import com.welvaro.feeldreams.fragments.DreamersFragment;
import com.welvaro.feeldreams.fragments.DreamsFragment;
import com.welvaro.feeldreams.fragments.NotificationsFragment;
import com.welvaro.feeldreams.fragments.ViewProfileFragment;
import com.welvaro.feeldreams.logic.App;
import com.welvaro.feeldreams.model.Dream;
import com.welvaro.feeldreams.net.dream.DreamFilter;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowBitmap;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

/** J10-J15: the drawer and the dream lists, from the start against the stand-in server. */
public class DreamListJobsTest extends ScreenTestBase {

    @Test
    public void j10DrawerShowsTheUserAndBadgeAndOpensEachSection() throws Exception {
        JSONObject me = signUp("Ana", "ana@example.org", "secret1");
        // Bob following Ana gives Ana one notification, which the drawer's badge row must show as
        // "1".
        api(signUp("Bob", "bob@example.org", "secret2"), "users/follow", "user_id", id(me));
        DrawerActivity drawer = startLoggedIn(me);

        ListView rows = openDrawer(drawer);
        // Row 0 is the user's own row, whose title shows the name upper-cased.
        assertEquals("ANA", ((TextView) rows.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals("1", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_num_notifs)).getText().toString());
        ImageView avatar = rows.getChildAt(0).findViewById(R.id.icon);
        // The avatar loads asynchronously, so the test polls until a BitmapDrawable replaces the
        // placeholder.
        waitFor("the avatar", () -> avatar.getDrawable() instanceof BitmapDrawable);

        Object[][] sections = {{DrawerSection.User, ViewProfileFragment.class},
                {DrawerSection.Notifications, NotificationsFragment.class}, {DrawerSection.Dreams, DreamsFragment.class},
                {DrawerSection.Dreamers, DreamersFragment.class}};
        // Each pair maps a drawer section to the fragment class the container must show after it
        // is selected.
        for (Object[] s : sections) {
            select(drawer, (DrawerSection) s[0]);
            assertEquals(s[1], shown(drawer).getClass());
        }
        select(drawer, DrawerSection.NewDream);
        // New dream and logout start activities instead of swapping fragments, so they are checked
        // through the started intent.
        assertEquals(NewDreamActivity.class.getName(), next(drawer).getComponent().getClassName());
        select(drawer, DrawerSection.Logout);
        assertEquals(BootActivity.class.getName(), next(drawer).getComponent().getClassName());
        assertTrue(drawer.isFinishing());
        // Logging out finishes the drawer and clears the current user.
        assertEquals(null, App.getCurrentUser());
    }

    @Test
    public void j11AllDreamsPageAsTheListScrolls() throws Exception {
        JSONObject me = signUp("Ana", "ana@example.org", "secret1");
        JSONObject bob = signUp("Bob", "bob@example.org", "secret2");
        // Categories cycle as 1 + i % 9, so dream 17 gets 1 + 8 = 9 (OTHER) and dream 9 gets 1;
        // dream 16 is created with its own PNG instead.
        for (int i = 1; i <= 17; i++) {
            if (i == 16) {
                api(bob, "dreams/create", "dreams_category_id", 1, "title", "Dream 16", "text", "With a picture",
                        "image", png());
            } else {
                createDream(bob, "Dream " + i, 1 + i % 9);
            }
        }
        // Ana likes and offers help on dream 17, the newest, so the first row's counters both read
        // 1.
        api(me, "dreams/like", "dream_id", 17);
        api(me, "dreams/help", "dream_id", 17, "text", "I can help");
        DrawerActivity drawer = startLoggedIn(me);

        // Seventeen dreams exceed the first page, so only the first fifteen are awaited here and
        // the rest come after scrolling.
        ListView list = waitForList(drawer, 15);
        assertEquals("Dream 17", titles(list).get(0));
        View row = list.getChildAt(0);
        assertTrue(texts(row).toString(), texts(row).containsAll(Arrays.asList("Dream 17", "Other ", "BOB")));
        assertEquals("1", ((TextView) row.findViewById(R.id.helps_text)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.likes_epics_text)).getText().toString());
        // Without an own picture a dream shows its category's image.
        assertTrue(image(row).contains("pred_cat_9"));
        // Row 1 is dream 16, which has its own picture, so its bitmap must not be a category
        // image.
        assertTrue(image(list.getChildAt(1)), !image(list.getChildAt(1)).contains("pred_cat"));
        shadowOf(list).performItemClick(0);
        // Clicking the first row starts the dream screen with that dream's id as the "dream_id"
        // extra.
        assertEquals(17, next(drawer).getIntExtra("dream_id", 0));

        scrollToEnd(list);
        // Scrolling to the end loads the second page, bringing the list to all 17 dreams with the
        // oldest last.
        waitFor("the second page", () -> titles(list).size() == 17);
        assertEquals("Dream 1", titles(list).get(16));
    }

    @Test
    public void aListStopsAtItsEndUntilItIsOpenedAgain() throws Exception {
        JSONObject me = signUp("Ana", "ana@example.org", "secret1");
        createDream(me, "First", 1);
        DrawerActivity drawer = startLoggedIn(me);
        ListView list = waitForList(drawer, 1);
        // One dream shows the list's end at once: the next page, empty, marks it.
        waitFor("the end of the list", () -> App.dreams.hasReachedEnd(DreamFilter.All, 0));
        // The footer is taken as the progress bar's parent, the view the list hides or shows at
        // its end.
        View footer = (View) list.findViewById(R.id.progress_bar).getParent();

        // A dream created after the end was reached must not appear on scrolling, and the footer
        // stays gone.
        createDream(me, "Second", 1);
        scrollToEnd(list);
        assertEquals(Arrays.asList("First"), titles(list));
        assertEquals(View.GONE, footer.getVisibility());

        select(drawer, DrawerSection.Dreams);
        // Selecting the section again rebuilds the list, which then loads from the start and finds
        // both dreams.
        waitFor("the reopened list", () -> titles(waitForList(drawer, 0)).size() == 2);
    }

    @Test
    public void aPageThatFailsToLoadShowsItsErrorInTheFooter() throws Exception {
        JSONObject me = signUp("Ana", "ana@example.org", "secret1");
        for (int i = 1; i <= 16; i++) {
            createDream(me, "Dream " + i, 1);
        }
        DrawerActivity drawer = startLoggedIn(me);
        // Sixteen dreams leave one for a second page; waitForRequests lets the first page finish
        // before the server stops.
        ListView list = waitForList(drawer, 15);
        waitForRequests();
        server.stop();
        scrollToEnd(list);
        View footer = (View) list.findViewById(R.id.progress_bar).getParent();
        TextView error = footer.findViewById(R.id.error_text);
        // The failed request's error text, naming the server host, appears in the footer, which
        // stays visible.
        waitFor("the error", () -> error.getText().toString().contains("api.example"));
        settle();
        assertEquals(View.VISIBLE, footer.getVisibility());
    }

    @Test
    public void j12DreamsByCategory() throws Exception {
        JSONObject me = signUp("Ana", "ana@example.org", "secret1");
        JSONObject bob = signUp("Bob", "bob@example.org", "secret2");
        createDream(bob, "Sail around the world", 2);
        createDream(bob, "Run a marathon", 3);
        DrawerActivity drawer = startLoggedIn(me);

        clickTab(drawer, 1);
        View content = drawer.findViewById(R.id.container);
        List<String> buttons = new ArrayList<>();
        // Category buttons are tagged with their category id "1" to "9", read here in id order.
        for (int id = 1; id <= 9; id++) {
            buttons.add(((TextView) content.findViewWithTag(String.valueOf(id))).getText().toString());
        }
        assertEquals(Arrays.asList("LOVE", "TRAVEL", "HEALTH", "WORK", "LEARNING", "FAMILY", "FUN",
                "HELPING OTHERS", "OTHER"), buttons);
        // Tag "2" is TRAVEL, so only the dream created with category 2 is listed.
        content.findViewWithTag("2").performClick();
        assertEquals(Arrays.asList("Sail around the world"), titles(waitForList(drawer, 1)));

        // Coming back to the tab shows the buttons again.
        clickTab(drawer, 0);
        clickTab(drawer, 1);
        // Leaving the category tab and returning resets it to its buttons rather than the last
        // chosen category's list.
        assertTrue(content.findViewWithTag("2").isShown());
    }

    @Test
    public void j13DreamsOfPeopleIFollow() throws Exception {
        JSONObject me = signUp("Ana", "ana@example.org", "secret1");
        JSONObject bob = signUp("Bob", "bob@example.org", "secret2");
        createDream(bob, "Bob's dream", 4);
        // Cid's dream must be left out because Ana follows only Bob.
        createDream(signUp("Cid", "cid@example.org", "secret3"), "Cid's dream", 4);
        api(me, "users/follow", "user_id", id(bob));
        DrawerActivity drawer = startLoggedIn(me);

        clickTab(drawer, 2);
        assertEquals(Arrays.asList("Bob's dream"), titles(waitForList(drawer, 1)));
    }

    @Test
    public void j14CompletedDreamsMostEpicFirst() throws Exception {
        JSONObject me = signUp("Ana", "ana@example.org", "secret1");
        JSONObject bob = signUp("Bob", "bob@example.org", "secret2");
        JSONObject cid = signUp("Cid", "cid@example.org", "secret3");
        // "Two epics" is created before "One epic", so the expected order comes from epic counts
        // (2 against 1), not creation order; "Still open" is never completed and must not appear.
        int two = createDream(bob, "Two epics", 6);
        int one = createDream(bob, "One epic", 5);
        createDream(bob, "Still open", 7);
        for (int dream : new int[] {one, two}) {
            api(bob, "dreams/completed", "dream_id", dream);
        }
        api(me, "dreams/epic", "dream_id", one);
        api(me, "dreams/epic", "dream_id", two);
        api(cid, "dreams/epic", "dream_id", two);
        DrawerActivity drawer = startLoggedIn(me);

        clickTab(drawer, 3);
        ListView list = waitForList(drawer, 2);
        assertEquals(Arrays.asList("Two epics", "One epic"), titles(list));
        View row = list.getChildAt(0);
        // In this tab the counter shows epics, 2 for the first dream, and the completed marker is
        // visible.
        assertEquals("2", ((TextView) row.findViewById(R.id.likes_epics_text)).getText().toString());
        assertTrue(row.findViewById(R.id.img_completed_marker).isShown());
    }

    @Test
    public void j15NearbyDreamsFromTheLocationService() throws Exception {
        JSONObject me = signUp("Ana", "ana@example.org", "secret1");
        JSONObject bob = signUp("Bob", "bob@example.org", "secret2");
        // Latitude 41.0 is one degree, about 111 km, from the simulated fix at 40.0, while 40.001
        // is about 111 m away; "Nowhere" has no coordinates.
        createPlacedDream(bob, "Far away", 41.0, -3.0);
        createPlacedDream(bob, "Round the corner", 40.001, -3.0);
        createDream(bob, "Nowhere", 1);
        DrawerActivity drawer = startLoggedIn(me);
        // The first list load finishes before the location is simulated and near mode is opened.
        waitForList(drawer, 1);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(40.0);
        here.setLongitude(-3.0);
        shadowOf((LocationManager) drawer.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);

        drawer.findViewById(R.id.img_near_dreams_icon).performClick();
        settle();
        assertEquals("Near", drawer.getActionBar().getTitle());
        // Near mode retitles the action bar and lists placed dreams nearest first.
        assertEquals(Arrays.asList("Round the corner", "Far away"), titles(waitForList(drawer, 2)));

        // Choosing a tab leaves near mode.
        clickTab(drawer, 1);
        assertEquals(View.GONE, drawer.findViewById(R.id.frame_near_dreams).getVisibility());
        // Choosing a tab hides the near frame and shows that tab's content, here the category
        // buttons.
        assertTrue(drawer.findViewById(R.id.container).findViewWithTag("1").isShown());
    }

    @Test
    public void theNearListWithoutAFixSaysSoInItsFooter() throws Exception {
        JSONObject me = signUp("Ana", "ana@example.org", "secret1");
        createPlacedDream(me, "Round the corner", 40.001, -3.0);
        DrawerActivity drawer = startLoggedIn(me);
        waitForList(drawer, 1);
        // No location is simulated here, so the near list has no fix and shows a message in its
        // footer instead of dreams.
        waitForRequests();

        drawer.findViewById(R.id.img_near_dreams_icon).performClick();
        View near = drawer.findViewById(R.id.frame_near_dreams);
        waitFor("the no-location footer", () -> texts(near).contains("Your location is not available"));
        assertEquals(0, titles(shownList(near)).size());
    }

    // ---- helpers (NotificationJobTest uses them too)

    /** A call to the server's API as the given signed-up user; fails unless the answer is OK. */
    /** Opens the drawer with the home button, as the user does; answers its rows. */
    static ListView openDrawer(DrawerActivity drawer) {
        // The drawer view is the one whose first child is the ListView of rows.
        View drawerView = drawer.findViewById(R.id.navigation_drawer);
        if (drawerView.isShown()) {
            // The first start opens the drawer by itself.
            shadowOf(drawer).clickMenuItem(android.R.id.home);
            settle();
        }
        shadowOf(drawer).clickMenuItem(android.R.id.home);
        settle();
        assertTrue("the drawer is open", drawerView.isShown());
        return (ListView) ((ViewGroup) drawerView).getChildAt(0);
    }

    /**
     * Opens the drawer and clicks the row at the section's code, so codes must match the rows'
     * positions.
     */
    static void select(DrawerActivity drawer, DrawerSection section) {
        ListView rows = openDrawer(drawer);
        shadowOf(rows).performItemClick(section.getCode());
        settle();
    }

    /** The app fragment shown in the drawer's container. */
    static Fragment shown(Activity activity) {
        // The container holds a Fragment.Peer; owner() answers the app fragment behind it, which
        // the tests compare by class.
        return ((Fragment.Peer) activity.getFragmentManager().findFragmentById(R.id.container)).owner();
    }

    static Intent next(Activity from) {
        // Robolectric removes the intent from its queue, so successive calls see successive
        // started activities.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        return intent;
    }

    private static void createPlacedDream(JSONObject owner, String title, double latitude, double longitude)
            throws Exception {
        // Placed dreams are public, in category 1, with the title reused as their text.
        api(owner, "dreams/create", "dreams_category_id", 1, "title", title, "text", title,
                "public", true, "latitude", latitude, "longitude", longitude);
    }

    /** What the row's dream image shows, once loaded. */
    private static String image(View row) {
        ImageView image = row.findViewById(R.id.dream_image);
        waitFor("the dream's image", () -> image.getDrawable() instanceof BitmapDrawable);
        // The shadow bitmap's description names what it was built from, which tells a category
        // image such as pred_cat_9 from a downloaded picture.
        return ShadowBitmap.visualize(((BitmapDrawable) image.getDrawable()).getBitmap());
    }

    private static String png() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // An all-black 8 by 8 PNG, Base64-encoded for the create call's "image" field.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    private static void scrollToEnd(ListView list) {
        // Selecting the last loaded row brings the list's end into view, which makes it ask for
        // its next page.
        list.setSelection(titles(list).size() - 1);
        settle();
    }

    private static void clickTab(DrawerActivity drawer, int position) {
        // The tab strip's first child holds the tab views in order, so position picks the tab by
        // index.
        ViewGroup strip = drawer.findViewById(R.id.tabs);
        ((ViewGroup) strip.getChildAt(0)).getChildAt(position).performClick();
        settle();
    }

    /** Waits for the shown dream list of the Dreams section to hold at least that many dreams. */
    private static ListView waitForList(DrawerActivity drawer, int dreams) {
        // A one-element array lets the polling lambda hand back the list it found.
        ListView[] found = new ListView[1];
        waitFor(dreams + " dreams", () -> {
            // The list is looked up anew on each poll because a section or tab change can replace
            // it; a count of 0 waits only for a list to exist.
            found[0] = shownList(drawer.findViewById(R.id.container));
            return found[0] != null && titles(found[0]).size() >= dreams;
        });
        return found[0];
    }

    /** The titles of the dreams the list holds, in order. */
    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Only Dream items are counted, so other adapter items are skipped; a missing adapter
            // gives an empty list.
            if (adapter.getItem(i) instanceof Dream) {
                titles.add(((Dream) adapter.getItem(i)).dreamTitle);
            }
        }
        return titles;
    }
}
