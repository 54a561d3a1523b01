/*
 * Drives the new-dream wizard end to end. Each test signs up, opens the wizard from the drawer,
 * moves through its steps by clicking the next menu item, and checks both the screens and what the
 * server stored. The steps run in a fixed order: title and description, then category, then media
 * (a picture and two YouTube links), then a last step with the publish button. toMediaStep chains
 * the first two steps for most tests. The fields me and wizard are set by openWizard and read
 * later by serverDream, picture and the tests that destroy the activity, so openWizard must run
 * first. A BitmapFactory shadow keeps a picked picture's descriptor readable for a second decode.
 */
package com.welvaro.feeldreams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welvaro.feeldreams.activities.DrawerActivity;
import com.welvaro.feeldreams.activities.NewDreamActivity;
import com.welvaro.feeldreams.activities.ViewProfileActivity;
import com.welvaro.feeldreams.model.DreamDraftStore;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;

/**
 * Registers the descriptor-keeping shadow below for every test in this class, in place of
 * Robolectric's own decodeFileDescriptor.
 */
@Config(shadows = NewDreamJobsTest.DescriptorKeepingBitmapFactory.class)
public class NewDreamJobsTest extends ScreenTestBase {
    /**
     * The sign-up answer of the wizard's user; serverDream reads its token, so it is only usable
     * after openWizard.
     */
    private JSONObject me;
    /**
     * Controller of the activity built by openWizard; tests use it to reach the cache directory
     * and to pause, stop and destroy the wizard.
     */
    private ActivityController<NewDreamActivity> wizard;

    @Before
    public void decodeAsAndroidDoes() {
        // Robolectric's default BitmapFactory makes a blank bitmap of a file that is missing or no
        // image; Android answers null, which the wizard reads as "no picture".
        ShadowBitmapFactory.setAllowInvalidImageData(false);
    }

    @Test
    public void j33CreateADreamThroughTheFourSteps() throws Exception {
        NewDreamActivity a = toMediaStep();
        // With the media fields left empty, next still reaches the last step, whose title text
        // repeats the title typed in step one.
        next(a); // no picture, no videos
        assertEquals("Sail the world", this.<TextView>view(a, R.id.title_text).getText().toString());
        view(a, R.id.publish_button).performClick();
        // Publishing finishes in the background, so the test waits until the profile is started
        // before it checks the toast and finishing.
        waitFor("the profile", () -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(a.getString(R.string.new_dream_created), ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        ViewProfileActivity profile = started(a, ViewProfileActivity.class);
        waitFor("the new dream on the profile", () -> texts(profile.getWindow().getDecorView()).contains("Sail the world"));
        // The new dream is expected under id 1, since no other dream is created in this test; its
        // fields are the ones toMediaStep typed.
        JSONObject dream = serverDream(1);
        assertEquals(3, dream.getInt("dreams_category_id"));
        assertEquals("Around the globe in a small boat", dream.getString("text"));
        assertTrue(dream.getString("image_url"), dream.getString("image_url").endsWith(".png")); // the category's own
        // After a successful publish, a draft loaded afresh from storage has no title.
        DreamDraftStore draft = new DreamDraftStore(a);
        draft.load();
        assertNull(draft.title);
    }

    @Test
    public void j34AttachAPicture() throws Exception {
        NewDreamActivity a = toMediaStep();
        view(a, R.id.image_button).performClick();
        Intent picker = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, picker.getAction());
        assertEquals("image/*", picker.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getType());
        // A picked file that is no picture is refused with an error, and another pick is possible.
        File notes = new File(wizard.get().getCacheDir(), "notes.txt");
        // Invalid image data is refused in decodeAsAndroidDoes, so BitmapFactory gives null for
        // this text file and the pick fails.
        try (FileOutputStream out = new FileOutputStream(notes)) {
            out.write("no picture".getBytes());
        }
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notes)));
        waitFor("the error", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Error: "));
        // After the error the button is enabled again, so the second pick goes through the same
        // picker.
        assertTrue(view(a, R.id.image_button).isEnabled());
        view(a, R.id.image_button).performClick();
        picker = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picture(2000, 1000)));
        // The progress bar is visible while the pick is processed; once it is hidden, the picture
        // is ready.
        waitFor("the picture", () -> view(a, R.id.progress_bar).getVisibility() != View.VISIBLE);
        next(a);
        Bitmap preview = ((BitmapDrawable) this.<ImageView>view(a, R.id.dream_image).getDrawable()).getBitmap();
        // The 2000x1000 pick is expected at 1024x512, with the longer side brought to 1024 and the
        // 2:1 ratio kept.
        assertEquals("1024x512", preview.getWidth() + "x" + preview.getHeight());
        view(a, R.id.publish_button).performClick();
        waitFor("the dream created", () -> shadowOf(a).peekNextStartedActivity() != null);
        String url = serverDream(1).getString("image_url");
        // The uploaded picture is expected to be a JPEG; reading it back from the server with
        // desktop ImageIO checks the sent size.
        assertTrue(url, url.endsWith(".jpg"));
        try (InputStream in = new URL(url).openStream()) {
            BufferedImage sent = ImageIO.read(in);
            assertEquals("1024x512", sent.getWidth() + "x" + sent.getHeight());
        }
    }

    @Test
    public void j35AttachYoutubeVideosByUrl() throws Exception {
        NewDreamActivity a = toMediaStep();
        type(a, R.id.video1_text, "https://youtu.be/AbCdEfGhIjK");
        type(a, R.id.video2_text, "https://www.youtube.com/watch?feature=share&v=ZyXwVuTsRqP");
        next(a);
        assertEquals("http://www.youtube.com/watch?v=AbCdEfGhIjK", a.getVideoUrl(0));
        for (int id : new int[] {R.id.video1_image, R.id.video2_image}) {
            ImageView thumb = view(a, id);
            // Thumbnails load asynchronously; the wait ends only on a bitmap 120 pixels wide, so a
            // drawable of any other width does not count.
            waitFor("a thumbnail", () -> thumb.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth() == 120);
            assertEquals(View.VISIBLE, thumb.getVisibility());
        }
        view(a, R.id.publish_button).performClick();
        waitFor("the dream created", () -> shadowOf(a).peekNextStartedActivity() != null);
        // The second link is stored by the server as file2_url.
        assertEquals("http://www.youtube.com/watch?v=ZyXwVuTsRqP", serverDream(1).getString("file2_url"));
    }

    @Test
    public void j36SearchYoutubeForAVideo() throws Exception {
        // Of the two videos on the server, only the first matches "sailing", so the search should
        // list exactly one row.
        server.addYoutubeVideo("SailBoat123", "Sailing around the world", "A year at sea");
        server.addYoutubeVideo("CookPasta12", "Cooking pasta", "Fresh pasta at home");
        NewDreamActivity a = toMediaStep();
        view(a, R.id.tv_search_video2).performClick();
        // settle lets the search dialog appear before it is taken as the latest dialog.
        settle();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input_text)).setText("sailing");
        dialog.findViewById(R.id.search_button).performClick();
        ListView list = dialog.findViewById(R.id.list);
        waitFor("the results", () -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        // The row is built straight from the adapter, so its texts can be read without the list
        // laying it out.
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(texts(row).contains("Sailing around the world"));
        // Choosing the result closes the dialog and writes the video's link, in watch form, into
        // the second field, the one whose search was tapped.
        list.performItemClick(row, 0, 0);
        settle();
        assertTrue(!dialog.isShowing());
        assertEquals("http://www.youtube.com/watch?v=SailBoat123", this.<EditText>view(a, R.id.video2_text).getText().toString());
    }

    // ---- the rules the jobs rest on

    @Test
    public void stepOneCountsTrimmedCharactersCapsThemAndNeedsBothFields() throws Exception {
        NewDreamActivity a = openWizard();
        // The counters start at the limits, 50 for the title and 230 for the description, and show
        // how many characters are left.
        assertEquals("50", this.<TextView>view(a, R.id.title_count_text).getText().toString());
        assertEquals("230", this.<TextView>view(a, R.id.desc_count_text).getText().toString());
        type(a, R.id.title_text, "abc  ");
        // Trailing spaces are not counted: "abc  " trims to 3 characters, so 50 - 3 = 47 are left.
        assertEquals("47", this.<TextView>view(a, R.id.title_count_text).getText().toString());
        type(a, R.id.desc_text, "x".repeat(300));
        // The 300 typed characters are cut to the 230 limit, which leaves 0.
        assertEquals(230, this.<EditText>view(a, R.id.desc_text).length());
        assertEquals("0", this.<TextView>view(a, R.id.desc_count_text).getText().toString());
        String required = a.getString(R.string.error_field_required);
        type(a, R.id.title_text, "");
        next(a);
        assertEquals(required, String.valueOf(this.<EditText>view(a, R.id.title_text).getError()));
        type(a, R.id.title_text, "T");
        type(a, R.id.desc_text, "");
        // With the title filled, its error is cleared and the empty description gets the error
        // instead; both fields are needed to leave step one.
        next(a);
        assertNull(this.<EditText>view(a, R.id.title_text).getError());
        assertEquals(required, String.valueOf(this.<EditText>view(a, R.id.desc_text).getError()));
        // A refused step one passes nothing on, so getDreamTitle still answers an empty string.
        assertEquals("", a.getDreamTitle()); // still on step 1, nothing kept
    }

    @Test
    public void stepTwoNeedsACategory() throws Exception {
        NewDreamActivity a = openWizard();
        type(a, R.id.title_text, "Sail the world");
        type(a, R.id.desc_text, "Around the globe");
        next(a);
        // The second next, with no category chosen, is refused with a toast, and the media step's
        // views are never created.
        next(a);
        assertEquals(a.getString(R.string.new_dream_missing_category), ShadowToast.getTextOfLatestToast());
        assertNull(a.findViewById(R.id.video1_text));
        // Category views carry their id as a string tag; choosing 5 lets next reach the media step
        // and keeps 5.
        category(a, 5);
        next(a);
        assertNotNull(a.findViewById(R.id.video1_text));
        assertEquals(5, a.getCategoryId());
    }

    @Test
    public void theDraftSurvivesReopeningAndBackResetsEachStep() throws Exception {
        NewDreamActivity a = toMediaStep();
        // The link is only typed, never checked with next, yet it comes back in watch form after
        // the wizard is rebuilt.
        type(a, R.id.video1_text, "https://youtu.be/AbCdEfGhIjK");
        Intent intent = a.getIntent();
        // The activity is fully torn down and a new one built from the same intent, so what it
        // shows afterwards comes from the stored draft.
        wizard.pause().stop().destroy();
        NewDreamActivity b = Robolectric.buildActivity(NewDreamActivity.class, intent).setup().get();
        settle();
        assertEquals("http://www.youtube.com/watch?v=AbCdEfGhIjK", this.<EditText>view(b, R.id.video1_text).getText().toString());
        // Back on the media step returns to the category step with category 3's view selected and
        // drops the video links.
        b.onBackPressed();
        settle();
        assertTrue(view(b, android.R.id.content).findViewWithTag("3").isSelected());
        assertNull(b.getVideoUrl(0)); // Back on the media step drops the videos
        // A second back returns to step one with the title kept and the category reset to 0.
        b.onBackPressed();
        settle();
        assertEquals("Sail the world", this.<EditText>view(b, R.id.title_text).getText().toString());
        assertEquals(0, b.getCategoryId());
    }

    @Test
    public void theYoutubeCheckFlagsOtherLinksAndKeepsValidOnesInOrder() throws Exception {
        NewDreamActivity a = toMediaStep();
        EditText first = view(a, R.id.video1_text);
        first.setText("https://vimeo.com/123456789");
        type(a, R.id.video2_text, "https://youtu.be/AbCdEfGhIjK");
        // The check walks the fields in order and stops at the first link that is not YouTube: it
        // marks that field and keeps no link, not even the valid second one.
        next(a);
        assertEquals(a.getString(R.string.media_youtube_check), String.valueOf(first.getError()));
        assertNull(a.getVideoUrl(0)); // the check stops at the first bad link
        assertNull(a.getVideoUrl(1));
        assertNull(a.findViewById(R.id.publish_button)); // the wizard stays on the media step
        first.setText("");
        // With the bad field cleared, the valid second link moves to index 0, and only the first
        // thumbnail view is shown.
        next(a);
        assertEquals("http://www.youtube.com/watch?v=AbCdEfGhIjK", a.getVideoUrl(0));
        assertEquals(View.VISIBLE, view(a, R.id.video1_image).getVisibility());
        assertEquals(View.GONE, view(a, R.id.video2_image).getVisibility());
    }

    @Test
    public void aFailedPublishShowsAnErrorAndKeepsTheDraft() throws Exception {
        NewDreamActivity a = toMediaStep();
        next(a);
        // The server is stopped on the last step, so the publish request cannot succeed.
        server.stop();
        view(a, R.id.publish_button).performClick();
        waitFor("the error", () -> a.getString(R.string.error).equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the wizard stays open and the publish button is enabled for another
        // try.
        assertTrue(!a.isFinishing());
        assertTrue(view(a, R.id.publish_button).isEnabled());
        // Destroying the wizard and loading the draft from storage shows that the step-one title
        // and category 3 were saved.
        wizard.pause().stop().destroy();
        DreamDraftStore draft = new DreamDraftStore(a);
        draft.load();
        assertEquals("Sail the world", draft.title);
        assertEquals(3, draft.categoryId);
    }

    // ---- private helpers

    /** Signs up, starts the app and opens the wizard from the drawer's New dream row. */
    private NewDreamActivity openWizard() throws Exception {
        me = signUp("Ann", "ann@example.com", "secret1");
        DrawerActivity drawer = startLoggedIn(me);
        // Clicking home opens the drawer; its first child is the row list, where position 3 is
        // expected to start NewDreamActivity.
        shadowOf(drawer).clickMenuItem(android.R.id.home);
        ListView rows = (ListView) ((ViewGroup) drawer.findViewById(R.id.navigation_drawer)).getChildAt(0);
        // The clicked row is built from the adapter, so it need not be laid out on screen.
        rows.performItemClick(rows.getAdapter().getView(3, null, rows), 3, 3);
        Intent intent = shadowOf(drawer).getNextStartedActivity();
        assertEquals(NewDreamActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric only records a started activity, so the recorded intent is turned into a
        // real activity here.
        wizard = Robolectric.buildActivity(NewDreamActivity.class, intent).setup();
        settle();
        return wizard.get();
    }

    private NewDreamActivity toMediaStep() throws Exception {
        // Shared setup for most tests: a valid step one, category 3, and the wizard left on the
        // media step.
        NewDreamActivity a = openWizard();
        type(a, R.id.title_text, "Sail the world");
        type(a, R.id.desc_text, "Around the globe in a small boat");
        next(a);
        category(a, 3);
        next(a);
        return a;
    }

    private void category(Activity a, int id) {
        // findViewWithTag searches the whole content view for the id as text; a category that has
        // no such tag makes the click throw.
        view(a, android.R.id.content).findViewWithTag(String.valueOf(id)).performClick();
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(Activity a, int id) {
        View v = a.findViewById(id);
        // A missing view fails with the resource's entry name as the message, before the unchecked
        // cast to the caller's type.
        assertNotNull(a.getResources().getResourceEntryName(id), v);
        return (T) v;
    }

    private void type(Activity a, int id, String text) {
        this.<EditText>view(a, id).setText(text);
    }

    private static void next(Activity a) {
        // Every step change goes through the action_next menu item; settle lets the queued work
        // run before the test looks.
        shadowOf(a).clickMenuItem(R.id.action_next);
        settle();
    }

    /** A picture file of the given size, as the picker hands it back. */
    private Uri picture(int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(30, 120, 200));
        // The file is always named picked.png, so each call overwrites the last picture.
        File file = new File(wizard.get().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    private JSONObject serverDream(int id) throws Exception {
        // Reads the dream back through the server's dreams/get call with the token of me.
        JSONObject r = post("http://api.example/api/v1/dreams/get",
                new JSONObject().put("token", me.getString("token")).put("dream_id", id));
        // The data field must be "OK"; otherwise the whole answer becomes the failure message.
        assertEquals(r.toString(), "OK", r.getString("data"));
        return r.getJSONObject("dream");
    }

    /**
     * Android decodes a descriptor from where it stands and leaves it there, open; Robolectric's
     * BitmapFactory reads it to the end and closes it, so the app's second decode of the picked
     * picture would find nothing.
     */
    @Implements(BitmapFactory.class)
    public static class DescriptorKeepingBitmapFactory extends ShadowBitmapFactory {
        @Implementation
        protected static Bitmap decodeFileDescriptor(FileDescriptor fd, Rect padding, BitmapFactory.Options options) {
            try {
                FileChannel file = new FileInputStream(fd).getChannel();
                // The buffer holds exactly the bytes from the current position to the end; the
                // cast needs that count to fit in an int.
                ByteBuffer bytes = ByteBuffer.allocate((int) (file.size() - file.position()));
                // A positional read leaves the channel's position where it was, and the stream is
                // never closed, so the app can decode the same descriptor again.
                file.read(bytes, file.position());
                // After the read, the buffer's position is the number of bytes read, which is used
                // as the length to decode.
                return BitmapFactory.decodeByteArray(bytes.array(), 0, bytes.position(), options);
            } catch (IOException e) {
                // A read error answers null, as for any input that is no picture.
                return null;
            }
        }
    }
}
