/*
 * Robolectric tests that open a dream's DreamActivity, mostly from its row in the drawer's list of
 * all dreams, and check its header, counters, action buttons, menu and tabs against the server.
 * Data is seeded through direct API posts for create, comment, like, help, accept, completed and
 * epic. The screen is then driven by view id, and results are read both from the views and back
 * from the server. ViewPager pages are found through their fragments' tags. Most checks read views
 * inside page 0, so that page must exist before view or text is used.
 */
package com.welvaro.feeldreams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welvaro.feeldreams.activities.DrawerActivity;
import com.welvaro.feeldreams.activities.DreamActivity;
import com.welvaro.feeldreams.activities.FullScreenImageActivity;
import com.welvaro.feeldreams.activities.ViewProfileActivity;
import com.welvaro.feeldreams.model.Dream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

/** Jobs J16-J32 on one dream: its screen, its actions and its tabs, against the stand-in server. */
public class DreamJobsTest extends ScreenTestBase {
    /**
     * Base URL of the dream endpoints; endpoint names such as "comment", "help" or "get" are
     * appended to it.
     */
    private static final String API = "http://api.example/api/v1/dreams/";

    @Test
    public void j16OpenADreamFromTheList() throws Exception {
        // The viewer is a third user, so the screen shows someone else's dream, with one comment
        // posted by yet another user.
        JSONObject ann = signUp("Ann", "ann@example.com", "secret1");
        int other = createDream(ann, "Sail away", 2);
        int id = mediaDream(ann);
        post(API + "comment", token(signUp("Carl", "carl@example.com", "secret3")).put("dream_id", id).put("text", "Go!"));
        DrawerActivity drawer = startLoggedIn(signUp("Bob", "bob@example.com", "secret2"));
        DreamActivity dream = open(drawer, id);
        // The title is expected in upper case, while the description keeps the case it was created
        // with.
        assertEquals("FLY A KITE", text(dream, R.id.title_text));
        assertEquals("Health", text(dream, R.id.category_text));
        assertEquals("Fly a kite text", text(dream, R.id.desc_text));
        // Each counter shows its label and its count on two lines.
        assertEquals("Helps\n0", text(dream, R.id.helps_text));
        assertEquals("Likes\n0", text(dream, R.id.elikes_text));
        assertEquals("Comments\n1", text(dream, R.id.comments_text));
        // All four images load asynchronously; each one must become visible and hold a
        // BitmapDrawable.
        waitFor("the pictures", () -> loaded(dream, R.id.dream_image) && loaded(dream, R.id.user_image)
                && loaded(dream, R.id.video1_image) && loaded(dream, R.id.video2_image));
        assertTrue(texts(dream.findViewById(R.id.tabs)).containsAll(List.of("Dream", "Helps", "Likes", "Comments")));
        // Another dream opened from the list leaves this screen on its own dream.
        assertEquals("SAIL AWAY", text(open(drawer, other), R.id.title_text));
        assertEquals("FLY A KITE", text(dream, R.id.title_text));
    }

    @Test
    public void j17TheCountersJumpToTheirTabs() throws Exception {
        DreamActivity dream = open(signUp("Bob", "bob@example.com", "secret2"),
                createDream(signUp("Ann", "ann@example.com", "secret1"), "Fly a kite", 3));
        ViewPager pager = dream.findViewById(R.id.pager);
        // The counters are ordered so that the helps counter maps to page 1, likes to page 2 and
        // comments to page 3, matching the loop index.
        int[] counters = {R.id.helps_text, R.id.elikes_text, R.id.comments_text};
        for (int tab = 1; tab <= 3; tab++) {
            view(dream, counters[tab - 1]).performClick();
            assertEquals(tab, pager.getCurrentItem());
        }
    }

    @Test
    public void j18TheAvatarOpensTheAuthorsProfile() throws Exception {
        JSONObject ann = signUp("Ann", "ann@example.com", "secret1");
        DreamActivity dream = open(signUp("Bob", "bob@example.com", "secret2"), createDream(ann, "Fly a kite", 3));
        view(dream, R.id.user_image).performClick();
        Intent next = shadowOf(dream).getNextStartedActivity();
        assertEquals(ViewProfileActivity.class.getName(), next.getComponent().getClassName());
        // The profile intent carries the author's id as user_id; with 0 as the default, a missing
        // extra fails the check.
        assertEquals(ann.getJSONObject("user").getInt("id"), next.getIntExtra("user_id", 0));
    }

    @Test
    public void j19LikeAnOpenDream() throws Exception {
        int id = createDream(signUp("Ann", "ann@example.com", "secret1"), "Fly a kite", 3);
        JSONObject bob = signUp("Bob", "bob@example.com", "secret2");
        DreamActivity dream = open(bob, id);
        // On an open dream seen by someone other than the owner, the shared button reads Like;
        // other tests see the same view read Wow or Done!.
        assertEquals("Like", text(dream, R.id.elike_done_button));
        view(dream, R.id.ll_elike_done_button).performClick();
        waitFor("the like", () -> text(dream, R.id.elikes_text).equals("Likes\n1"));
        assertTrue(view(dream, R.id.ll_elike_done_button).isSelected());
        // get reads the dream back as this viewer, and its like field reports whether this viewer
        // has liked it.
        assertTrue(get(bob, id).getBoolean("like"));
    }

    @Test
    public void j20GiveAnEpicVoteToACompletedDream() throws Exception {
        JSONObject ann = signUp("Ann", "ann@example.com", "secret1");
        int id = createDream(ann, "Fly a kite", 3);
        // Completing the dream through the API turns the action for other users into an epic vote
        // (Wow) and hides the help button.
        post(API + "completed", token(ann).put("dream_id", id));
        JSONObject bob = signUp("Bob", "bob@example.com", "secret2");
        DreamActivity dream = open(bob, id);
        assertEquals("Wow", text(dream, R.id.elike_done_button));
        assertEquals(View.GONE, view(dream, R.id.ll_help_button).getVisibility());
        view(dream, R.id.ll_elike_done_button).performClick();
        // Once the dream is completed, the likes counter is labelled Epics.
        waitFor("the epic vote", () -> text(dream, R.id.elikes_text).equals("Epics\n1"));
        assertTrue(view(dream, R.id.ll_elike_done_button).isSelected());
        assertTrue(get(bob, id).getBoolean("epic"));
    }

    @Test
    public void j21TheOwnerMarksTheDreamCompleted() throws Exception {
        JSONObject ann = signUp("Ann", "ann@example.com", "secret1");
        int id = createDream(ann, "Fly a kite", 3);
        DreamActivity dream = open(ann, id);
        assertEquals("Done!", text(dream, R.id.elike_done_button));
        assertEquals(View.GONE, view(dream, R.id.ll_help_button).getVisibility());
        view(dream, R.id.ll_elike_done_button).performClick();
        // The owner's Done! asks for confirmation first, and only the positive button sends it.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the check", () -> view(dream, R.id.check_image).getVisibility() == View.VISIBLE);
        // After completion the counter switches to Epics at 0, the button is disabled, and the
        // server stores status 1.
        assertEquals("Epics\n0", text(dream, R.id.elikes_text));
        assertFalse(view(dream, R.id.ll_elike_done_button).isEnabled());
        assertEquals(1, get(ann, id).getInt("status"));
    }

    @Test
    public void j22CommentOnADream() throws Exception {
        int id = createDream(signUp("Ann", "ann@example.com", "secret1"), "Fly a kite", 3);
        JSONObject bob = signUp("Bob", "bob@example.com", "secret2");
        DreamActivity dream = open(bob, id);
        // The input dialog closes once the send is answered, so waiting for it to close is the
        // signal to continue.
        Dialog dialog = send(dream, R.id.ll_comment_button, "Nice dream");
        waitFor("the comment", () -> !dialog.isShowing());
        assertEquals("Comments\n1", text(dream, R.id.comments_text));
        view(dream, R.id.comments_text).performClick();
        // Page 3 is the comments tab; it must show the text together with its author's name.
        waitFor("the comments tab", () -> texts(page(dream, 3)).containsAll(List.of("Nice dream", "Bob")));
        assertEquals("Nice dream", entries(bob, id, "comments").getJSONObject(0).getString("comment"));
    }

    @Test
    public void j23OfferHelpOnADream() throws Exception {
        int id = createDream(signUp("Ann", "ann@example.com", "secret1"), "Fly a kite", 3);
        JSONObject bob = signUp("Bob", "bob@example.com", "secret2");
        DreamActivity dream = open(bob, id);
        Dialog dialog = send(dream, R.id.ll_help_button, "I have a kite");
        waitFor("the help", () -> !dialog.isShowing());
        // A help confirms with a toast, which a comment does not.
        assertEquals("Help sent", ShadowToast.getTextOfLatestToast());
        assertEquals("Helps\n1", text(dream, R.id.helps_text));
        assertEquals("I have a kite", entries(bob, id, "helps").getJSONObject(0).getString("help"));
    }

    @Test
    public void j24ReadTheComments() throws Exception {
        int id = createDream(signUp("Ann", "ann@example.com", "secret1"), "Fly a kite", 3);
        JSONObject carl = signUp("Carl", "carl@example.com", "secret3");
        post(API + "comment", token(carl).put("dream_id", id).put("text", "Go for it"));
        DreamActivity dream = open(signUp("Bob", "bob@example.com", "secret2"), id);
        ((ViewPager) dream.findViewById(R.id.pager)).setCurrentItem(3);
        // Selecting page 3 directly makes the pager build it, so its fragment's list can be read.
        ListView list = (ListView) page(dream, 3);
        waitFor("the comment", () -> texts(list).containsAll(List.of("Go for it", "Carl")));
        // Tapping a comment row opens its author's profile, identified by user_id.
        shadowOf(list).performItemClick(0);
        Intent profile = shadowOf(dream).getNextStartedActivity();
        assertEquals(carl.getJSONObject("user").getInt("id"), profile.getIntExtra("user_id", 0));
    }

    @Test
    public void j25SeeWhoLikedTheDream() throws Exception {
        int id = createDream(signUp("Ann", "ann@example.com", "secret1"), "Fly a kite", 3);
        JSONObject carl = signUp("Carl", "carl@example.com", "secret3");
        post(API + "like", token(carl).put("dream_id", id));
        DreamActivity dream = open(signUp("Bob", "bob@example.com", "secret2"), id);
        ((ViewPager) dream.findViewById(R.id.pager)).setCurrentItem(2);
        ListView list = (ListView) page(dream, 2);
        waitFor("the liker", () -> texts(list).contains("Carl"));
        shadowOf(list).performItemClick(0);
        Intent profile = shadowOf(dream).getNextStartedActivity();
        assertEquals(carl.getJSONObject("user").getInt("id"), profile.getIntExtra("user_id", 0));
    }

    @Test
    public void j26TheOwnerSeesAllHelps() throws Exception {
        JSONObject ann = signUp("Ann", "ann@example.com", "secret1");
        int id = createDream(ann, "Fly a kite", 3);
        help(signUp("Carl", "carl@example.com", "secret3"), id, "I have a kite");
        int dave = help(signUp("Dave", "dave@example.com", "secret4"), id, "I can teach you");
        // One of the two helps is rated before the owner opens the dream, and the owner must still
        // see both.
        rate(ann, dave, 2);
        DreamActivity dream = open(ann, id);
        view(dream, R.id.helps_text).performClick();
        ListView list = (ListView) page(dream, 1);
        waitFor("the helps", () -> texts(list).containsAll(List.of("I have a kite", "Carl", "I can teach you", "Dave")));
    }

    @Test
    public void j27TheOwnerRatesAHelp() throws Exception {
        JSONObject ann = signUp("Ann", "ann@example.com", "secret1");
        int id = createDream(ann, "Fly a kite", 3);
        JSONObject carl = signUp("Carl", "carl@example.com", "secret3");
        help(carl, id, "I have a kite");
        DreamActivity dream = open(ann, id);
        view(dream, R.id.helps_text).performClick();
        ListView list = (ListView) page(dream, 1);
        // The list also holds a footer, so more than one child means at least one help row is
        // there.
        waitFor("the help", () -> list.getChildCount() > 1 && list.getChildAt(0).findViewById(R.id.img_karma_accept).isShown());
        list.getChildAt(0).findViewById(R.id.img_karma_accept).performClick();
        // Accepting before picking karma points is refused with a toast and nothing is sent.
        assertEquals("Pick the karma points first", ShadowToast.getTextOfLatestToast());
        // Picks 3 points on the first row; accepting then must raise the helper's karma on the
        // server to exactly 3.
        list.getChildAt(0).findViewById(R.id.view_karma_vote_3).performClick();
        settle();
        list.getChildAt(0).findViewById(R.id.img_karma_accept).performClick();
        waitFor("the karma", () -> now(() -> karma(carl)) == 3);
        settle();
        // Once the help is rated, its row no longer shows accept.
        assertFalse(list.getChildAt(0).findViewById(R.id.img_karma_accept).isShown());
    }

    @Test
    public void j28TheOwnerDiscardsAHelp() throws Exception {
        JSONObject ann = signUp("Ann", "ann@example.com", "secret1");
        int id = createDream(ann, "Fly a kite", 3);
        help(signUp("Carl", "carl@example.com", "secret3"), id, "I have a kite");
        DreamActivity dream = open(ann, id);
        view(dream, R.id.helps_text).performClick();
        ListView list = (ListView) page(dream, 1);
        waitFor("the help", () -> list.getChildCount() > 1 && list.getChildAt(0).findViewById(R.id.img_karma_cancel).isShown());
        list.getChildAt(0).findViewById(R.id.img_karma_cancel).performClick();
        // The discarded row leaves the adapter at once, before the server answers; footers are
        // subtracted so only helps are counted.
        assertEquals(0, list.getAdapter().getCount() - list.getFooterViewsCount());
        // The server must then report that the dream has no helps left.
        waitFor("the discard", () -> now(() -> entries(ann, id, "helps")).length() == 0);
    }

    @Test
    public void j29ShareTheDream() throws Exception {
        DreamActivity dream = open(signUp("Bob", "bob@example.com", "secret2"),
                createDream(signUp("Ann", "ann@example.com", "secret1"), "Fly a kite", 3));
        view(dream, R.id.ll_share_button).performClick();
        Intent chooser = shadowOf(dream).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Sharing wraps an ACTION_SEND intent in a chooser.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text uses the title as created, not the upper-cased form shown on screen.
        assertEquals("I dream of Fly a kite", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void j30TheOwnerDeletesTheDream() throws Exception {
        JSONObject ann = signUp("Ann", "ann@example.com", "secret1");
        int kept = createDream(ann, "Swim a lake", 2);
        int id = createDream(ann, "Fly a kite", 3);
        DrawerActivity drawer = startLoggedIn(ann);
        DreamActivity dream = open(drawer, id);
        // Waits for "More", which signals that the owner's menu is there, before the delete item
        // is clicked.
        waitFor("the owner's menu", () -> texts(dream.getWindow().getDecorView()).contains("More"));
        shadowOf(dream).clickMenuItem(R.id.action_delete_dream);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the screen to close", dream::isFinishing);
        // The server no longer finds the dream after the delete.
        assertEquals("DreamNotFound", post(API + "get", token(ann).put("dream_id", id)).getString("error"));
        settle();
        // The drawer's list drops the deleted row but keeps the owner's other dream.
        assertEquals(-1, row(drawer, id));
        assertTrue(row(drawer, kept) >= 0);
    }

    @Test
    public void j31TheImageOpensFullScreen() throws Exception {
        int id = mediaDream(signUp("Ann", "ann@example.com", "secret1"));
        DreamActivity dream = open(signUp("Bob", "bob@example.com", "secret2"), id);
        waitFor("the image", () -> loaded(dream, R.id.dream_image));
        view(dream, R.id.dream_image).performClick();
        FullScreenImageActivity full = started(dream, FullScreenImageActivity.class);
        // The full-screen viewer loads its picture asynchronously.
        waitFor("the picture", () -> ((ImageView) full.findViewById(R.id.image)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void j32AVideoButtonOpensItsYoutubeUrl() throws Exception {
        DreamActivity dream = open(signUp("Bob", "bob@example.com", "secret2"),
                mediaDream(signUp("Ann", "ann@example.com", "secret1")));
        view(dream, R.id.video2_image).performClick();
        Intent video = shadowOf(dream).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        // The second video was stored as a short link; its button must open the watch URL with the
        // same id.
        assertEquals("http://www.youtube.com/watch?v=bbbbbbbbbbb", video.getDataString());
    }

    // ---- rules, branches and error paths the jobs rest on

    @Test
    public void theInputDialogSendsNoEmptyTextAndBackCancelsAPendingSend() throws Exception {
        int id = createDream(signUp("Ann", "ann@example.com", "secret1"), "Fly a kite", 3);
        JSONObject bob = signUp("Bob", "bob@example.com", "secret2");
        DreamActivity dream = open(bob, id);
        view(dream, R.id.ll_help_button).performClick();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The help button opens the input dialog, and its text includes "Help".
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("Help"));
        EditText input = dialog.findViewById(R.id.input_text);
        // Text made only of spaces is refused with a field error.
        input.setText("   ");
        dialog.findViewById(R.id.send_button).performClick();
        assertTrue(input.getError() != null);
        input.setText("I have a kite");
        dialog.findViewById(R.id.send_button).performClick();
        // A send that passes validation disables the input while it is under way.
        assertFalse(input.isEnabled());
        // The first back cancels the pending send: the dialog stays open, the input and button are
        // enabled again, and no toast appears.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
        assertTrue(dialog.isShowing() && input.isEnabled() && dialog.findViewById(R.id.send_button).isEnabled());
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        // With nothing pending, a second back closes the dialog.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
        assertFalse(dialog.isShowing());

        // A help still under way when its screen is destroyed is sent all the same.
        ActivityController<DreamActivity> again = Robolectric.buildActivity(DreamActivity.class,
                DreamActivity.newIntent(dream, id)).setup();
        waitFor("the dream again", () -> page(again.get(), 0) != null && text(again.get(), R.id.title_text).length() > 0);
        send(again.get(), R.id.ll_help_button, "I have a kite");
        // Destroying the activity right after sending must still leave the help recorded on the
        // server.
        again.pause().stop().destroy();
        waitForRequests();
        assertEquals("I have a kite", entries(bob, id, "helps").getJSONObject(0).getString("help"));
    }

    @Test
    public void fromAKarmaAHelperSeesTheVotedHelpsScrolledToHis() throws Exception {
        JSONObject ann = signUp("Ann", "ann@example.com", "secret1");
        // The dream is created with public set to false and is opened by intent further down
        // rather than through open.
        int id = post(API + "create", token(ann).put("dreams_category_id", 3).put("title", "Fly a kite")
                .put("text", "Private").put("public", false)).getJSONObject("dream").getInt("id");
        // Seeds three helps: one rated 1, one left unrated, and the viewer's own help rated 2.
        rate(ann, help(signUp("Carl", "carl@example.com", "secret3"), id, "I have a kite"), 1);
        help(signUp("Eve", "eve@example.com", "secret5"), id, "Unrated help");
        JSONObject dave = signUp("Dave", "dave@example.com", "secret4");
        int daveHelp = help(dave, id, "I can teach you");
        rate(ann, daveHelp, 2);
        DrawerActivity drawer = startLoggedIn(dave);
        // The added arguments are page 1 and the viewer's own help id; the assertions below check
        // that the pager starts on page 1 and that the viewer's row is highlighted.
        DreamActivity dream = Robolectric.buildActivity(DreamActivity.class,
                DreamActivity.newIntent(drawer, id, 1, daveHelp)).setup().get();
        // More than two children means both expected help rows are present alongside the footer.
        waitFor("the helps", () -> page(dream, 1) != null && ((ListView) page(dream, 1)).getChildCount() > 2);
        ListView list = (ListView) page(dream, 1);
        assertEquals(1, ((ViewPager) dream.findViewById(R.id.pager)).getCurrentItem());
        // The helper sees only the two rated helps, in the order shown, and the unrated one is
        // left out.
        assertEquals(List.of("I have a kite", "I can teach you"), List.of(helpText(list, 0), helpText(list, 1)));
        assertEquals(2, list.getAdapter().getCount() - list.getFooterViewsCount());
        // The viewer's own help, in the second row, carries the grey2 background.
        assertEquals(dream.getColor(R.color.grey2), ((ColorDrawable) list.getChildAt(1).getBackground()).getColor());
    }

    @Test
    public void theElikesTabOfACompletedDreamListsItsEpicVoters() throws Exception {
        JSONObject ann = signUp("Ann", "ann@example.com", "secret1");
        int id = createDream(ann, "Fly a kite", 3);
        post(API + "like", token(signUp("Carl", "carl@example.com", "secret3")).put("dream_id", id));
        post(API + "completed", token(ann).put("dream_id", id));
        post(API + "epic", token(signUp("Dave", "dave@example.com", "secret4")).put("dream_id", id));
        DreamActivity dream = open(signUp("Bob", "bob@example.com", "secret2"), id);
        // For a completed dream the tab reads Epics.
        assertTrue(texts(dream.findViewById(R.id.tabs)).contains("Epics"));
        view(dream, R.id.elikes_text).performClick();
        waitFor("the epic voter", () -> texts(page(dream, 2)).contains("Dave"));
        // The tab lists epic voters only, so a like given before completion does not appear.
        assertFalse(texts(page(dream, 2)).contains("Carl"));
    }

    @Test
    public void aFailedDeleteShowsTheErrorAndKeepsTheDream() throws Exception {
        JSONObject ann = signUp("Ann", "ann@example.com", "secret1");
        int id = createDream(ann, "Fly a kite", 3);
        DreamActivity dream = open(ann, id);
        waitFor("the owner's menu", () -> texts(dream.getWindow().getDecorView()).contains("More"));
        // Deleting the dream through the API first makes the screen's own delete fail on the
        // server.
        post(API + "delete", token(ann).put("dream_id", id));
        shadowOf(dream).clickMenuItem(R.id.action_delete_dream);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The failure shows "Error" as a toast, and the screen stays open.
        waitFor("the error", () -> "Error".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dream.isFinishing());
    }

    // ---- helpers

    /** A dream with an uploaded image and two YouTube videos; answers its id. */
    private static int mediaDream(JSONObject owner) throws Exception {
        // Encodes a blank 8x8 image as PNG; create receives it base64-encoded along with two video
        // links in different URL forms.
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        // Category 3 and these fields give the values that j16 later reads on screen.
        JSONObject r = post(API + "create", token(owner).put("dreams_category_id", 3).put("title", "Fly a kite")
                .put("text", "Fly a kite text").put("image", Base64.getEncoder().encodeToString(png.toByteArray()))
                .put("file1", "https://www.youtube.com/watch?v=aaaaaaaaaaa").put("file2", "https://youtu.be/bbbbbbbbbbb"));
        return r.getJSONObject("dream").getInt("id");
    }

    private static JSONObject token(JSONObject user) throws Exception {
        // Starts every API body with the user's token from the sign-up reply and lang "en";
        // callers add the endpoint's own fields.
        return new JSONObject().put("token", user.getString("token")).put("lang", "en");
    }

    private static String helpText(ListView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.help_text)).getText().toString();
    }

    private static int help(JSONObject helper, int dream, String text) throws Exception {
        post(API + "help", token(helper).put("dream_id", dream).put("text", text));
        JSONArray helps = entries(helper, dream, "helps");
        // Takes the last entry of the helps list as the help just posted, so it relies on the
        // server appending new helps at the end.
        return helps.getJSONObject(helps.length() - 1).getInt("id");
    }

    private static void rate(JSONObject owner, int help, int vote) throws Exception {
        // The accept endpoint lives under a different base URL than API; it takes the owner's id,
        // the help id and the karma vote.
        post("http://service.example/api/v1/dreams/helps/accept", token(owner)
                .put("user_id", owner.getJSONObject("user").getInt("id")).put("help_id", help).put("vote", vote));
    }

    private static int karma(JSONObject user) throws Exception {
        int id = user.getJSONObject("user").getInt("id");
        // Reads the user's current karma through the users get endpoint.
        return post("https://service.example/api/v1/users/get", token(user).put("user_id", id)).getJSONObject("user").getInt("karma");
    }

    /** For waitFor: the server's answer now. */
    private static <T> T now(Callable<T> answer) {
        try {
            return answer.call();
        } catch (Exception e) {
            // Rethrowing as AssertionError lets a Callable's checked exception leave a lambda that
            // cannot throw, so the test fails with the cause.
            throw new AssertionError(e);
        }
    }

    /** A dream's comments, helps, likes or epics as the server now holds them. */
    private static JSONArray entries(JSONObject user, int id, String kind) throws Exception {
        // The endpoint and the array share the kind's name; for example, "helps" posts to API +
        // "helps" and reads the helps array.
        return post(API + kind, token(user).put("dream_id", id)).getJSONArray(kind);
    }

    /** The dream as the server now holds it, seen by the given user. */
    private static JSONObject get(JSONObject user, int id) throws Exception {
        return post(API + "get", token(user).put("dream_id", id)).getJSONObject("dream");
    }

    /** Logs the viewer in and opens the dream from its row in the list of all dreams. */
    private static DreamActivity open(JSONObject viewer, int id) throws Exception {
        return open(startLoggedIn(viewer), id);
    }

    private static DreamActivity open(DrawerActivity drawer, int id) throws Exception {
        // Waits for the dream's row in the drawer list, taps it, and waits until page 0 shows a
        // non-empty title.
        waitFor("the list", () -> row(drawer, id) >= 0);
        shadowOf(list(drawer.getWindow().getDecorView())).performItemClick(row(drawer, id));
        DreamActivity dream = started(drawer, DreamActivity.class);
        waitFor("the dream", () -> page(dream, 0) != null && text(dream, R.id.title_text).length() > 0);
        // The shown dream's own refresh resets its tabs' lists when answered: let it land first.
        waitForRequests();
        return dream;
    }

    private static int row(DrawerActivity drawer, int id) {
        ListView list = list(drawer.getWindow().getDecorView());
        // list is null while the list view is hidden; the loop then finds nothing and -1 is
        // returned.
        for (int i = 0; list != null && i < list.getCount(); i++) {
            // Rows whose item is not a Dream are skipped.
            if (list.getItemAtPosition(i) instanceof Dream && ((Dream) list.getItemAtPosition(i)).dreamId == id) {
                return i;
            }
        }
        return -1;
    }

    /** Opens the input dialog with the given button, types the text and sends it; answers the dialog. */
    private static Dialog send(DreamActivity dream, int button, String text) {
        view(dream, button).performClick();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input_text)).setText(text);
        // Returns right after the click, while the request is still in flight, so callers wait for
        // the dialog to close or for the requests to finish.
        dialog.findViewById(R.id.send_button).performClick();
        return dialog;
    }

    /** The view of a page of the dream's pager, null until it is made. */
    private static View page(DreamActivity dream, int position) {
        android.app.Fragment f = dream.getFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
        return f == null ? null : f.getView();
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T view(DreamActivity dream, int id) {
        // Searches only inside page 0, so ids on other pages are not found here.
        return (T) page(dream, 0).findViewById(id);
    }

    private static String text(DreamActivity dream, int id) {
        return ((TextView) view(dream, id)).getText().toString();
    }

    private static boolean loaded(DreamActivity dream, int id) {
        ImageView image = view(dream, id);
        // An image counts as loaded only once it is visible and holds a BitmapDrawable rather than
        // any other drawable.
        return image.getVisibility() == View.VISIBLE && image.getDrawable() instanceof BitmapDrawable;
    }

    private static ListView list(View v) {
        // A hidden view and everything under it are skipped.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // A ListView with one item or none is passed over, so a list that holds only a footer or
        // header is not taken for the dreams list.
        if (v instanceof ListView && ((ListView) v).getCount() > 1) {
            return (ListView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView l = list(((ViewGroup) v).getChildAt(i));
            if (l != null) {
                return l;
            }
        }
        return null;
    }
}
