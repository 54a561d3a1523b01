package com.welvaro.feeldreams.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.welvaro.feeldreams.R;
import com.welvaro.feeldreams.activities.FullScreenImageActivity;
import com.welvaro.feeldreams.activities.ViewProfileActivity;
import com.welvaro.feeldreams.model.Dream;
import com.welvaro.feeldreams.model.DreamResult;
import com.welvaro.feeldreams.model.User;
import com.welvaro.feeldreams.model.UserRef;
import com.welvaro.feeldreams.logic.Analytics;
import com.welvaro.feeldreams.logic.App;
import com.welvaro.feeldreams.logic.CircleTransform;
import com.welvaro.feeldreams.media.AppUtils;
import com.welvaro.feeldreams.net.dream.DreamItemKind;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.Observable;
import java.util.Observer;

import junit.framework.Assert;

/**
 * Main page of a dream: title, counters, action buttons, image, author avatar and videos. It binds
 * only once both the dream and its author are cached, and it reacts to dream, user and delete
 * notifications.
 */
public class DreamMainFragment extends Fragment implements Observer, View.OnClickListener {

    private static final String TAG = DreamMainFragment.class.getSimpleName();
    private static final String ARG_DREAM_ID = "dream_id";

    /**
     * Package-visible so ConfirmCompletionClickListener can read it.
     */
    int dreamId;
    /**
     * Set by DreamImageCallback when the image finishes loading; the full-screen view opens only
     * while it is true.
     */
    boolean imageLoaded;
    private Dream dream;
    /**
     * Holds the dream's author, looked up by dream.ownerId, not the signed-in user.
     */
    private User dreamOwner;
    /**
     * Set after a like or epic vote. The next DreamResult then triggers a fresh request instead of
     * binding the result it carries.
     */
    private boolean reloadPending;

    private MenuItem overflowMenuItem;
    private OnDreamContentListener listener;
    private TextView titleText;
    private TextView categoryText;
    private TextView descText;
    private TextView helpsText;
    private TextView likesText;
    private TextView commentsText;
    private ImageView userImage;
    private ImageView checkImage;
    private Button doneButton;
    private LinearLayout helpButtonLayout;
    private LinearLayout commentButtonLayout;
    private LinearLayout shareButtonLayout;
    private LinearLayout doneButtonLayout;
    private ImageView doneIcon;
    private ImageButton dreamImageButton;
    private ImageButton video1Button;
    private ImageButton video2Button;
    private Uri video1Uri;
    private Uri video2Uri;
    private View firstDivider;
    private ProgressDialog deleteProgress;

    public DreamMainFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param dreamId Id for the dream.
     * @return A new instance of fragment DreamMainFragment.
     */
    public static DreamMainFragment newInstance(int dreamId) {
        DreamMainFragment fragment = new DreamMainFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_DREAM_ID, dreamId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            dreamId = getArguments().getInt(ARG_DREAM_ID);
        }

        // Enable the overflow button.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.dream_main_content, container, false);

        titleText = (TextView) AppUtils.findView(content, R.id.title_text);
        categoryText = (TextView) AppUtils.findView(content, R.id.category_text);
        descText = (TextView) AppUtils.findView(content, R.id.desc_text);
        helpsText = (TextView) AppUtils.findView(content, R.id.helps_text);
        likesText = (TextView) AppUtils.findView(content, R.id.elikes_text);
        commentsText = (TextView) AppUtils.findView(content, R.id.comments_text);
        userImage = (ImageView) AppUtils.findView(content, R.id.user_image);
        checkImage = (ImageView) AppUtils.findView(content, R.id.check_image);
        firstDivider = (View) AppUtils.findView(content, R.id.first_divider);
        doneButton = (Button) AppUtils.findView(content, R.id.elike_done_button);
        dreamImageButton = (ImageButton) AppUtils.findView(content, R.id.dream_image);
        video1Button = (ImageButton) AppUtils.findView(content, R.id.video1_image);
        video2Button = (ImageButton) AppUtils.findView(content, R.id.video2_image);
        helpButtonLayout = (LinearLayout) AppUtils.findView(content, R.id.ll_help_button);
        commentButtonLayout = (LinearLayout) AppUtils.findView(content, R.id.ll_comment_button);
        shareButtonLayout = (LinearLayout) AppUtils.findView(content, R.id.ll_share_button);
        doneButtonLayout = (LinearLayout) AppUtils.findView(content, R.id.ll_elike_done_button);
        doneIcon = (ImageView) AppUtils.findView(content, R.id.img_elike_done_button);

        doneButtonLayout.setOnClickListener(this);
        helpButtonLayout.setOnClickListener(this);
        commentButtonLayout.setOnClickListener(this);
        shareButtonLayout.setOnClickListener(this);
        dreamImageButton.setOnClickListener(this);
        video1Button.setOnClickListener(this);
        video2Button.setOnClickListener(this);

        helpsText.setOnClickListener(this);
        likesText.setOnClickListener(this);
        commentsText.setOnClickListener(this);
        userImage.setOnClickListener(this);

        return content;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Add of the observers.
        App.dreams.addObserver(this);
        App.users.addObserver(this);

        // Both paths end in bindDream; a requested dream arrives as a DreamResult in update().
        dream = App.dreams.getDream(dreamId);
        if (dream == null) {
            // Send a request to get the dream.
            App.dreams.fetchDream(dreamId);
        }
        else {
            refreshDream();
        }

        //this tells Android not to look for a physical menu button
        try {
            // Clearing the platform's permanent-menu-key flag by reflection makes the action bar
            // show its overflow button even on devices with a hardware menu key. Any failure
            // leaves the default behaviour.
            ViewConfiguration config = ViewConfiguration.get(getActivity());
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if(menuKeyField != null)
            {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception e) {
            // Ignored.
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (OnDreamContentListener) activity;
        } catch (ClassCastException e) {
            Log.d(TAG, "No listener for OnDreamContentListener");
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Remove observers.
        App.dreams.deleteObserver(this);
        App.users.deleteObserver(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_dream_info, menu);

        // Keep the reference so we can show the menu once we have the user.
        overflowMenuItem = menu.findItem(R.id.action_menu_overflow);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;

        switch (item.getItemId()) {
            case R.id.action_delete_dream:
                // Show confirmation dialog and delete the dream.
                showDeleteConfirm();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    /**
     * Shows a confirmation dialog and deletes the dream on confirmation.
     */
    private void showDeleteConfirm() {
        // Setup alert dialog with positive and negative actions.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.delete_dream_title);
        builder.setMessage(R.string.delete_dream_message);
        // Only the positive button deletes; the negative button has no listener and just dismisses
        // the dialog.
        builder.setPositiveButton(R.string.delete, new DeleteDreamClickListener(this));
        builder.setNegativeButton(R.string.no, null);
        builder.show();
    }

    /**
     * Deletes the dream.
     */
    final void deleteDream() {
        // Dismissed in update() when the Boolean delete result arrives.
        deleteProgress = new ProgressDialog(getActivity());
        deleteProgress.setMessage(getString(R.string.deleting_dream));
        deleteProgress.show();

        // Post the delete operation to the server.
        App.dreams.deleteDream(dreamId);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            // Marks this dream as selected in the store each time the page becomes visible.
            App.dreams.refreshDream(dreamId);
        }
    }

    /**
     * Sets the dream components with the information of the dream item.
     * @param dream Dream to be used as data source.
     */
    private void bindDream(Dream dream) {
        // Requires a dream and a non-null dreamOwner; refreshDream calls this only once the
        // author is cached.
        Assert.assertNotNull(dream);

        // Update the menu since we have the owner (if the current user is the owner).
        updateOwnerMenu();

        // Update the visual values with the dream properties.
        titleText.setText(dream.dreamTitle.trim().toUpperCase());
        categoryText.setText(App.categories.getTitle(dream.categoryId));
        descText.setText(dream.description.trim());
        helpsText.setText(getString(R.string.dream_helps_text) + "\n" + String.valueOf(dream.helpCount));

        // Completed dreams show the epic label and count; open dreams show likes.
        String likeText = dream.isDone ? getString(R.string.dream_epics_text) : getString(R.string.dream_likes_text);
        int likeCount = dream.isDone ? dream.epicCount : dream.likeCount;
        likesText.setText(likeText + "\n" + String.valueOf(likeCount));

        commentsText.setText(getString(R.string.dream_comments_text) + "\n" + String.valueOf(dream.commentCount));
        checkImage.setVisibility(dream.isDone ? View.VISIBLE : View.INVISIBLE);

        boolean isOwner = App.credentials.getUserId() == dreamOwner.userId;
        // Neither the author nor anyone viewing a completed dream can offer help, so the help
        // button and its divider go. They are only hidden here, never shown again.
        if ((dream.isDone) || (isOwner)) {
            helpButtonLayout.setVisibility(View.GONE);
            firstDivider.setVisibility(View.GONE);
        }

        if (isOwner) {
            // The author can mark completion once; after that the button stays disabled.
            doneButtonLayout.setEnabled(!dream.isDone);

            doneButton.setText(R.string.dream_done_button);
            doneIcon.setImageDrawable(null);
        }
        else {
            doneButton.setEnabled(true);

            // The selected state shows whether the current user has already voted: the epic vote
            // for a completed dream, the like otherwise.
            boolean isSelected = dream.isDone ? dream.epic : dream.liked;
            doneButtonLayout.setSelected(isSelected);

            doneButton.setText(dream.isDone ? R.string.dream_epic_button: R.string.dream_like_button);
            doneIcon.setImageResource(dream.isDone ? R.drawable.ic_dream_wow : R.drawable.ic_dream_like);
        }


        Picasso picasso;
        RequestCreator req;

        // Load picture.
        imageLoaded = false;
        // imageLoaded was reset just above, so a full-screen tap waits for this new image.
        picasso = Picasso.with(getActivity());
        // A dream without its own image uses the default image of its category.
        req = dream.imageUrl == null ?
                picasso.load(App.categories.getDefaultImage(dream.categoryId)) :
                picasso.load(dream.imageUrl);
        // The callback receives a weak reference and sets imageLoaded only while that reference
        // still resolves.
        WeakReference<DreamMainFragment> fragmentRef = new WeakReference<>(this);
        req.placeholder(R.drawable.img_dream_image_default_light).fit().centerCrop().into(dreamImageButton,
                new DreamImageCallback(this, fragmentRef));

        // Load avatar.
        Picasso.with(getActivity())
                .load(dreamOwner.avatarUrl)
                .placeholder(R.drawable.ic_user_placeholder_light)
                .error(R.drawable.ic_user_placeholder)
                .resizeDimen(R.dimen.dream_avatar_size, R.dimen.dream_avatar_size)
                .centerCrop()
                .transform(CircleTransform.getInstance())
                .into(userImage);

        // Set up the video buttons.
        NewDreamStep4Fragment.loadVideoImages(getActivity(), video1Button, video2Button, dream.file1Url, dream.file2Url);
        // Derived here so the click handlers only pass a ready URI; openVideo ignores a null one.
        video1Uri = AppUtils.youtubeUrl(AppUtils.extractYoutubeId(dream.file1Url));
        video2Uri = AppUtils.youtubeUrl(AppUtils.extractYoutubeId(dream.file2Url));
    }

    /**
     * Makes the overflow menu visible if the current user is the owner of the dream.
     */
    private void updateOwnerMenu() {
        // Enable the menu if the current user is the dream's owner.
        boolean isOwner = App.credentials.getUserId() == dreamOwner.userId;
        // The menu may be inflated after a bind; if so nothing is shown on that bind. Visibility
        // is only ever switched on here.
        if (isOwner && (overflowMenuItem != null)) {
            overflowMenuItem.setVisible(true);
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof DreamResult) {
            // Results for other dreams, or failed ones, are not for this page.
            Dream loaded = ((DreamResult) data).getDream();
            if (loaded == null || loaded.dreamId != dreamId) {
                return;
            }
            // The vote result itself is not bound. A fresh copy of the dream is requested, and
            // clearing the flag lets that copy bind when it arrives.
            if (reloadPending) {
                reloadPending = false;
                App.dreams.fetchDream(dreamId);
            }
            else {
                DreamResult dreamInfo = (DreamResult) data;
                dream = dreamInfo.getDream();
                refreshDream();
            }
        }
        else if (data instanceof UserRef && dream != null) {
            // A user arrived. The author is re-read from the cache, and refreshDream either binds
            // or requests the author again.
            dreamOwner = App.users.getUser(dream.ownerId);
            refreshDream();
        }
        else if (data instanceof Boolean) {
            // Done with the delete operation.
            if (deleteProgress != null && deleteProgress.isShowing()) {
                deleteProgress.dismiss();
            }

            // At this point the data parameter is whether the dream was or not deleted.
            boolean isDeleted = (Boolean) data;
            if (isDeleted) {
                // Dream was deleted so close this activity.
                getActivity().finish();
            }
            else {
                // Show an error feedback.
                listener.onError(getString(R.string.error));

            }

        }
    }

    /**
     * Binds the dream info if the dream and user are available.
     */
    private void refreshDream() {
        // Nothing is bound without the author; the UserRef branch of update() calls back here.
        if (dreamOwner == null) {
            // Request for the dream's user.
            App.users.loadUser(dream.ownerId);
        }
        else {
            Log.d(TAG, "Updating dream info");
            // Update the UI components.
            bindDream(dream);
        }
    }

    @Override
    public void onClick(View v) {
        // The dream and its author are read from the cache on every click; until both are there a
        // tap does nothing.
        Dream dream = App.dreams.getDream(dreamId);
        User duser = dream == null ? null : App.users.getUser(dream.ownerId);
        if (duser == null) {
            return;
        }
        boolean isOwner = App.credentials.getUserId() == duser.userId;

        // Full screen needs the dream's own URL, so the category default image never opens.
        if (v == dreamImageButton) {
            // Show the picture only once it has loaded.
            if ((imageLoaded) && (dream.imageUrl != null)) {
                Intent intent = FullScreenImageActivity.createIntent(getActivity(), String.valueOf(dream.imageUrl), dream.dreamTitle);
                startActivity(intent);
            }
        }
        else if (v == video1Button) {
            openVideo(video1Uri);
        }
        else if (v == video2Button) {
            openVideo(video2Uri);
        }
        else if (v == doneButtonLayout) {
            if (isOwner) {
                Analytics.logEvent(getActivity(), "SC_DETAIL_DREAM", "BT_DONE_DREAMDESIRED_SCREEN");
                // The owner is confirming the dream was completed.
                confirmCompletion();
            }
            else {
                // Signal that the dream needs to be reloaded after the like.
                reloadPending = true;

                // Vote the dream.
                if (dream.isDone) {
                    Analytics.logEvent(getActivity(), "SC_DETAIL_DREAM", "BT_WOW_VOTAR");
                    App.dreams.requestEpic(dream.dreamId);
                }
                else {
                   Analytics.logEvent(getActivity(), "SC_DETAIL_DREAM", "BT_LIKE");
                    App.dreams.requestLike(dream.dreamId);
                }
            }
        }
        else if (v == shareButtonLayout) {
            Analytics.logEvent(getActivity(), "SC_DETAIL_DREAM", "BT_SHARE");
            shareDream();
        }
        else if (v == commentButtonLayout) {
            // Display the comment input dialog.
            Analytics.logEvent(getActivity(), "SC_DETAIL_DREAM", "BT_COMMENT");
            showInputDialog(DreamItemKind.Comment);
        }
        else if (v == helpButtonLayout) {
            // Display the help input dialog.
            Analytics.logEvent(getActivity(), "SC_DETAIL_DREAM", "BT_HELP");
            showInputDialog(DreamItemKind.Help);
        }
        else if (v == helpsText) {
            listener.onContentTabSelected(1);
        }
        else if (v == likesText) {
            listener.onContentTabSelected(2);
        }
        else if (v == commentsText) {
            listener.onContentTabSelected(3);
        }
        else if (v == userImage) {
            // Opens the author's profile, since dreamOwner is the dream's author.
            startActivity(ViewProfileActivity.createIntent(getActivity(), dreamOwner.userId));
        }

    }

    private void showInputDialog(DreamItemKind kind) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        InputDialogFragment editNameDialogFragment = InputDialogFragment.newInstance(dreamId, kind);
        editNameDialogFragment.show(fm, "input_fragment");

    }

    /**
     * Opens a dialog to share the dream.
     */
    private void shareDream() {
        Assert.assertNotNull(listener);

        Dream dream = App.dreams.getDream(dreamId);
        Assert.assertNotNull(dream);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The share text is the formatted string with the trimmed title, sent as plain text
        // through the chooser.
        final String shareMessage = getString(R.string.dream_share_format, dream.dreamTitle.trim());

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent,getResources().getText(R.string.abc_shareactionprovider_share_with)));
    }

    /**
     * Opens the dialog to confirm the completion of the dream.
     */
    private void confirmCompletion() {
        // Setup alert dialog with positive and negative actions.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.dream_confirm_completion_body)
            .setTitle(R.string.dream_confirm_completion_title)
            .setNegativeButton(R.string.dream_confirm_completion_no, null)
            .setPositiveButton(R.string.dream_confirm_completion_yes, new ConfirmCompletionClickListener(this));
        builder.create().show();
    }

    /**
     * Opens the video with the specified URI.
     * @param videoUri URI of the video.
     */
    private void openVideo(Uri videoUri) {
        // A missing video URI is ignored; a failed launch is reported only when a listener is
        // attached.
        if (videoUri != null) {
            try {
                Intent myIntent = new Intent(Intent.ACTION_VIEW, videoUri);
                startActivity(myIntent);
            }
            catch (Exception e) {
                if (listener != null) {
                    listener.onError(getString(R.string.youtube_activity_error) + "\n" + e.getLocalizedMessage());
                }
            }
        }
    }
}
