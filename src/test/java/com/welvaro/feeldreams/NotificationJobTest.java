/*
 * Checks the notifications screen in one long scenario. Two users act on each other's dreams
 * through the API, then the first user's drawer shows an unread badge, the notification list and
 * each row's target. The expected rows come newest first and cover only what Bob did; the
 * signed-in user's own completion and comment do not appear. Showing the list marks the
 * notifications read. Each row starts either a profile or a DreamActivity at a tab index. The api,
 * id, next, openDrawer and select helpers come from DreamListJobsTest.
 */
package com.welvaro.feeldreams;

import static com.welvaro.feeldreams.DreamListJobsTest.api;
import static com.welvaro.feeldreams.DreamListJobsTest.id;
import static com.welvaro.feeldreams.DreamListJobsTest.next;
import static com.welvaro.feeldreams.DreamListJobsTest.openDrawer;
import static com.welvaro.feeldreams.DreamListJobsTest.select;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welvaro.feeldreams.activities.DrawerActivity;
import com.welvaro.feeldreams.activities.DrawerSection;
import com.welvaro.feeldreams.activities.DreamActivity;
import com.welvaro.feeldreams.activities.ViewProfileActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

/** J46: the notifications, from the drawer's row, against the stand-in server. */
public class NotificationJobTest extends ScreenTestBase {

    @Test
    public void j46NotificationsShowWhatOthersDidAndOpenIt() throws Exception {
        JSONObject me = signUp("Ana", "ana@example.org", "secret1");
        JSONObject bob = signUp("Bob", "bob@example.org", "secret2");
        // Two dreams belong to the signed-in user (wish, done) and one to Bob (garden); the last
        // argument is the category.
        int wish = createDream(me, "Learn to fly", 1);
        int done = createDream(me, "See the sea", 2);
        int garden = createDream(bob, "Grow a garden", 3);
        api(me, "dreams/completed", "dream_id", done);
        api(bob, "dreams/like", "dream_id", wish);
        api(bob, "dreams/epic", "dream_id", done);
        api(bob, "dreams/help", "dream_id", wish, "text", "I know a pilot");
        api(me, "dreams/comment", "dream_id", wish, "text", "Who comes along?");
        api(bob, "dreams/comment", "dream_id", wish, "text", "Take me along");
        api(bob, "users/follow", "user_id", id(me));
        // The signed-in user helps Bob's garden and Bob accepts that help with a vote of 2, which
        // is expected as the newest row, "gave you 2 karma".
        api(me, "dreams/help", "dream_id", garden, "text", "I will dig");
        int help = api(bob, "dreams/helps", "dream_id", garden).getJSONArray("helps").getJSONObject(0).getInt("id");
        api(bob, "dreams/helps/accept", "help_id", help, "user_id", id(bob), "vote", 2);
        // Index 1 of wish's comments is taken as the comment the notification should mark when
        // opened.
        int comment = api(me, "dreams/comments", "dream_id", wish).getJSONArray("comments").getJSONObject(1).getInt("id");

        DrawerActivity drawer = startLoggedIn(me);
        // Six of Bob's actions reach the signed-in user: like, epic, help, comment, follow and
        // karma, all counted as unread.
        assertEquals("6", badge(drawer));
        select(drawer, DrawerSection.Notifications);
        ListView list = drawer.findViewById(R.id.list_notifs);
        waitFor("the notifications", () -> list.getCount() == 6);
        ImageView avatar = list.getChildAt(0).findViewById(R.id.img_user_notifier);
        // Waits until the first row's avatar is a loaded bitmap before the rows are inspected.
        waitFor("the avatar", () -> avatar.getDrawable() instanceof BitmapDrawable);

        // Newest first: each row shows who, what (karmas inserted), which dream and the type's icon.
        Object[][] rows = {
                {"gave you 2 karma for your help", "Grow a garden", R.drawable.ic_notif_help_karmas},
                {"is following you", "", R.drawable.ic_notif_followers},
                {"commented on your dream", "Learn to fly", R.drawable.ic_notif_conversation},
                {"offered help with your dream", "Learn to fly", R.drawable.ic_notif_help},
                {"gave an epic to your dream", "See the sea", R.drawable.ic_notif_epic},
                {"likes your dream", "Learn to fly", R.drawable.ic_notif_like}};
        for (int i = 0; i < rows.length; i++) {
            // Rows are built from the adapter, so every position can be checked whether or not it
            // is laid out.
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(Arrays.asList("Bob", rows[i][0], rows[i][1]), Arrays.asList(text(row, R.id.tv_user_notif),
                    text(row, R.id.tv_description_notif), text(row, R.id.tv_dream_title_notif)));
            ImageView type = row.findViewById(R.id.img_type_notif);
            // Each row's icon is compared by the drawable resource it was created from.
            assertEquals(rows[i][2], shadowOf(type.getDrawable()).getCreatedFromResId());
        }
        // Shown, they are read: the badge clears.
        waitFor("the badge to clear", () -> "0".equals(badge(drawer)));

        // Each row opens its target: the follower's profile, or the dream at the row's tab.
        int[][] targets = {{garden, 1}, {0, 0}, {wish, 3}, {wish, 1}, {done, 2}, {wish, 2}};
        // Each pair is a dream id and a tab index; a dream id of 0 marks the follow row, which
        // opens Bob's profile instead. For example, the help row opens wish at tab 1.
        for (int i = 0; i < targets.length; i++) {
            shadowOf(list).performItemClick(i);
            // The intent each click started is checked before the next row is clicked.
            Intent intent = next(drawer);
            if (targets[i][0] == 0) {
                assertEquals(ViewProfileActivity.class.getName(), intent.getComponent().getClassName());
                assertEquals(id(bob), intent.getIntExtra("user_id", 0));
            } else {
                assertEquals(DreamActivity.class.getName(), intent.getComponent().getClassName());
                assertEquals(targets[i][0], intent.getIntExtra("dream_id", 0));
                assertEquals(targets[i][1], intent.getIntExtra("dream_section_index", 0));
            }
        }

        // The comment opens the comments tab with that comment marked.
        shadowOf(list).performItemClick(2);
        // Row 2, the comment, is opened for real to check the page it shows.
        DreamActivity dream = Robolectric.buildActivity(DreamActivity.class, next(drawer)).setup().get();
        // The comments page loads asynchronously, so the wait needs at least the two comments on
        // wish.
        waitFor("the comments", () -> commentList(dream) != null && commentList(dream).getCount() >= 2);
        assertEquals(3, ((android.support.v4.view.ViewPager) dream.findViewById(R.id.pager)).getCurrentItem());
        assertEquals(comment, ((com.welvaro.feeldreams.model.Contribution) commentList(dream)
                .getItemAtPosition(commentList(dream).getCheckedItemPosition())).itemId);
    }

    /** The unread count on the drawer's Notifications row, the drawer opened. */
    private static String badge(DrawerActivity drawer) {
        // Child 1 of the opened drawer's row list is the Notifications row, and its counter is
        // read as text.
        return text(openDrawer(drawer).getChildAt(1), R.id.tv_num_notifs);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static ListView commentList(DreamActivity dream) {
        // FragmentPagerAdapter tags each page "android:switcher:" plus the pager id and the
        // position; position 3 is the comments page. Until that page and its view exist, the
        // answer is null and the caller's wait keeps polling.
        android.app.Fragment page = dream.getFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":3");
        return page == null || page.getView() == null ? null : (ListView) page.getView();
    }
}
