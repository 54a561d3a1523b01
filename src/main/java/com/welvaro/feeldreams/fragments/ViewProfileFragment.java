/*
 * Shows a user's profile: a header with avatar, background, name and counters, above a list of
 * that user's dreams ending in a loading footer. It binds whatever the shared user and dream
 * caches hold, observes both caches, and rebinds when an update for this user arrives; a user
 * missing from the cache is requested. The footer stays while more dreams may load and is dropped
 * once the dream cache reports the end. Header buttons and list taps go to the host activity
 * through DreamInteractionListener, and the signed-in user's own profile adds a settings menu.
 */
package com.welvaro.feeldreams.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.welvaro.feeldreams.R;
import com.welvaro.feeldreams.activities.FullScreenImageActivity;
import com.welvaro.feeldreams.adapter.DreamAdapter;
import com.welvaro.feeldreams.model.Dream;
import com.welvaro.feeldreams.model.DreamList;
import com.welvaro.feeldreams.model.DreamRef;
import com.welvaro.feeldreams.model.User;
import com.welvaro.feeldreams.model.UserRef;
import com.welvaro.feeldreams.logic.App;
import com.welvaro.feeldreams.logic.CircleTransform;
import com.welvaro.feeldreams.media.AppUtils;
import com.welvaro.feeldreams.views.GeneralSettingsDialog;

import java.util.Observable;
import java.util.Observer;

import junit.framework.Assert;

public class ViewProfileFragment extends ListFragment implements
        View.OnClickListener, Observer {
    /**
     * Package-visible so the button listeners log under the same tag.
     */
    static final String LOG_TAG = "ViewProfileFragment";
    private static final String ARG_USER_ID = "user_id";

    // Views
    private ImageView backgroundImage;
    private ImageView avatarImage;
    private Button dreamsButton;
    private Button karmaButton;
    private Button followingButton;
    private Button followersButton;
    private Button actionButton;
    private TextView usernameText;

    // Members
    DreamInteractionListener listener;
    /**
     * Profile being shown, read from the arguments; it stays 0 if none were set. The karma button
     * and the caches use it even before the user loads.
     */
    int userId;
    /**
     * Null until the cache or a load supplies the user; the click handlers and bindProfile check
     * for that.
     */
    User user;
    /**
     * Keeps the inflated footer so it can be shown again after footerView has been set to null.
     */
    private View progressFooter; // progress spinner
    View footerView; // footer only while loading/error, then null
    private View headerView; // header with avatar and buttons
    /**
     * Set by the scroll listener while a page request is pending. Cleared by reloadFooter and by
     * scrolling away from the bottom.
     */
    boolean fetchingMore;

    /**
     * Use this factory so the user id lives in the arguments and survives recreation.
     */
    public static ViewProfileFragment newInstance(int userId) {
        ViewProfileFragment fragment = new ViewProfileFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_USER_ID, userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userId = getArguments().getInt(ARG_USER_ID);
        }
        // Needed for onCreateOptionsMenu to be called at all.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // ListFragment builds the list; the header and footer are inflated here and added to the
        // list in onActivityCreated.
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // Both fields start as the same view; footerView is nulled when the footer hides, while
        // progressFooter keeps it.
        progressFooter = footerView = inflater.inflate(R.layout.footer_progress,
                null);
        headerView = inflater.inflate(R.layout.view_profile_header,
                null);
        avatarImage = (ImageView) AppUtils.findView(headerView, R.id.user_image);
        backgroundImage = (ImageView) AppUtils.findView(headerView, R.id.background_image);
        usernameText = (TextView) AppUtils.findView(headerView, R.id.username_text);
        avatarImage.setOnClickListener(this);
        backgroundImage.setOnClickListener(this);
        actionButton = (Button) AppUtils.findView(headerView, R.id.action_button);
        actionButton.setOnClickListener(new ActionButtonListener(this));
        dreamsButton = (Button) AppUtils.findView(headerView, R.id.dreams_button);
        karmaButton = (Button) AppUtils.findView(headerView, R.id.karma_button);
        karmaButton.setOnClickListener(new KarmasButtonListener(this));
        followingButton = (Button) AppUtils.findView(headerView, R.id.following_button);
        followingButton.setOnClickListener(new FollowingButtonListener(this));
        followersButton = (Button) AppUtils.findView(headerView, R.id.followers_button);
        followersButton.setOnClickListener(new FollowersButtonListener(this));
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The header and footer are added before setListAdapter, which older ListView versions
        // require. The false flag keeps those rows from being selectable or clickable.
        getListView().addFooterView(footerView, null, false);
        getListView().setFooterDividersEnabled(false); // ok, don't show them
        getListView().addHeaderView(headerView, null, false);

        // Get the user's dream model
        setListAdapter(new DreamAdapter(getActivity(), App.dreams
                .getCachedUserDreams(userId)));

        // Try to get the cached user model and bind just in case
        user = App.users.getUser(userId);
        // A null user hides the header widgets until the user arrives.
        bindProfile(user);
        loadImages(user);
        // Observing starts after the first bind, so later updates draw over the cached state.
        App.users.addObserver(this);

        // Configure scroll listener so we can show a footer
        getListView().setOnScrollListener(new ProfileScrollListener(this));
        // If the cache already holds the whole list, the footer goes at once.
        removeFooterIfLoaded();

        App.dreams.addObserver(this);

        // Request the user if is not in cache
        if (user == null) {
            // The result comes back through update() as a UserRef.
            App.users.loadUser(userId);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The settings menu appears only on the signed-in user's own profile.
        boolean isMe = userId == App.credentials.getUserId();
        if (isMe) {
            // If it's the current user's profile add settings and other options
            inflater.inflate(R.menu.menu_profile, menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
        case R.id.menu_profile_settings:
            GeneralSettingsDialog generalSettingDialog = GeneralSettingsDialog
                    .newInstance();
            // The listener routes a restart request back to restartApp.
            generalSettingDialog.setListener(new ProfileSettingsListener(this));
            generalSettingDialog.show(getChildFragmentManager(), null);
            break;
        default:
            result = super.onOptionsItemSelected(item);
            break;
        }
        return result;
    }

    /**
     * Applies the setting through the application object, then shows a notice whose only button
     * dismisses it.
     */
    void restartApp(final String reason) {
        ((App) getActivity().getApplicationContext()).applySetting(reason);
        showRestartDialog();
    }

    private void showRestartDialog() {
        AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(getActivity());
        dlgBuilder.setTitle(R.string.restart);
        dlgBuilder.setMessage(R.string.restart_msg);
        dlgBuilder.setNegativeButton(R.string.back, null);
        dlgBuilder.show();
    }

    /**
     * Remove footer if dreams are loaded
     */
    final void removeFooterIfLoaded() {
        // A null footerView means the footer is already hidden.
        if (footerView != null) {
            if (App.dreams.hasReachedEnd(userId)) {
                AppUtils.hideFooter(footerView);
                footerView = null;
            }
        }
    }

    /**
     * Add footer with progress, but only if we need to
     */
    private void showProgressFooter() {
        // Brings back the footer that removeFooterIfLoaded hid by resetting its visibility and
        // padding; it does nothing if the footer is already showing.
        AppUtils.assertMainThread();
        if (footerView == null) {
            footerView = progressFooter;
            footerView.setVisibility(View.VISIBLE);
            footerView.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Observers are removed together with the view, since update() touches views.
        App.dreams.deleteObserver(this);
        App.users.deleteObserver(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // An activity without the interface leaves listener null, and taps then only log.
            listener = (DreamInteractionListener) activity;
        } catch (ClassCastException e) {
            Log.d(LOG_TAG,
                    "No dream interaction listener? " + activity);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Invalidate the cached user, refresh the dreams and rebind the list
        App.users.refreshUser(userId);
        App.dreams.refresh();
        // Rebinds the list to the cache as it stands now and clears fetchingMore.
        reloadFooter();
    }

    private void bindProfile(final User user) {
        // Needs the views from onCreateView and an attached activity for getString; the asserts
        // fail fast otherwise.
        Assert.assertNotNull(dreamsButton);
        Assert.assertNotNull(karmaButton);
        Assert.assertNotNull(followersButton);
        Assert.assertNotNull(followingButton);
        Assert.assertNotNull(usernameText);
        Assert.assertNotNull("Shouldn't call this unattached", getActivity());

        // If we're missing the user object, hide the other UI
        View[] views = { dreamsButton, karmaButton, followersButton,
                followingButton, usernameText, actionButton, avatarImage };
        // INVISIBLE rather than GONE, so the header keeps its size while it is empty.
        int visibility = (user == null ? View.INVISIBLE : View.VISIBLE);
        for (View view : views) {
            view.setVisibility(visibility);
        }

        // Counters show 0 without a user; the dreams counter takes its value from user.rank.
        int dreams = 0;
        int karma = 0;
        int following = 0;
        int followers = 0;
        if (user != null) {
            dreams = user.rank;
            karma = user.karma;
            following = user.followingCount;
            followers = user.followersCount;
            usernameText.setText(user.getFirstNameUpper());
            // On the signed-in user's own profile the button keeps its layout drawables and gets
            // the layout's text back, which a bind with no user has cleared.
            if (!user.isCurrentUser()) {
                actionButton.setText(getString(user.isFollowed ? R.string.profile_button_unfollow
                        : R.string.profile_button_follow));
                actionButton.setCompoundDrawables(null, null, null, null);
            } else {
                actionButton.setText(R.string.profile_edit);
            }
        } else {
            usernameText.setText("");
            actionButton.setText("");
        }
        // Each counter is its number, a newline, then its label; for example, 12 followers shows
        // "12" above the followers subtitle.
        dreamsButton
                .setText(dreams + "\n" + getString(R.string.profile_dreams_subtitle));
        karmaButton.setText(karma + "\n"
                + getString(R.string.profile_karma_subtitle));
        followingButton.setText(following + "\n"
                + getString(R.string.profile_following_subtitle));
        followersButton.setText(followers
                + "\n" + getString(R.string.profile_followers_subtitle));

        TextView[] shadowViews = { dreamsButton, karmaButton, followersButton,
                followingButton, usernameText };
        for (TextView tv : shadowViews) {
            // Draws a black shadow with radius 1, offset 1,1, behind each label.
            tv.setShadowLayer(1.0f, 1.0f, 1.0f, Color.BLACK);
        }
    }

    private void loadImages(final User user) {
        // With no user both URIs are null, so Picasso shows only the placeholders.
        Uri background = (user == null ? null : user.backgroundUrl);
        Uri avatar = (user != null ? user.avatarUrl : null);
        // Load the images and show them
        Picasso.with(getActivity())
                .load(background)
                .placeholder(R.drawable.img_dream_image_default_light).fit().centerCrop()
                .into(backgroundImage);

        // The avatar is resized to the profile_avatar_size dimension, cropped and made circular; a
        // failed load shows ic_user_placeholder.
        Picasso.with(getActivity()).load(avatar)
                .placeholder(R.drawable.ic_user_placeholder_light)
                .error(R.drawable.ic_user_placeholder).resizeDimen(R.dimen.profile_avatar_size, R.dimen.profile_avatar_size)
                .centerCrop().transform(CircleTransform.getInstance())
                .into(avatarImage);
    }

    @Override
    public void onListItemClick(final ListView l, final View v,
            final int position, final long id) {
        // Positions count the header row, so the item is read through the list view, which allows
        // for it.
        super.onListItemClick(l, v, position, id);
        if (listener != null) {
            final Dream dream = (Dream) getListView().getItemAtPosition(
                    position);
            listener.onItemClicked(dream);
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // Both caches notify here, and the payload type tells which kind of update it is.
        if (data instanceof DreamList) {
            onDreamListLoaded((DreamList) data);
        } else if (data instanceof UserRef) {
            onUserLoaded((UserRef) data);
        } else if (data instanceof DreamRef) {
            onDreamUpdated((DreamRef) data);
        }
    }

    private void onDreamUpdated(DreamRef dreamRef) {
        Assert.assertNotNull(dreamRef);
        final Dream dream = dreamRef.getDream();
        // Only changes to dreams this profile owns rebind the list.
        if (userId == dream.ownerId) {
            // One of this user's dreams changed, reload the list
            reloadFooter();
        }
    }

    private void onDreamListLoaded(DreamList dreamList) {
        Assert.assertNotNull(dreamList);
        // Lists for other users are ignored.
        if (userId == dreamList.getListId()) {
            final String error = dreamList.getError();
            if (error == null) {
                reloadFooter();
            } else {
                // The error text is shown in the footer.
                AppUtils.showFooterError(footerView, error);
                // The error is logged only when no listener is attached.
                if (listener == null) {
                    Log.e(LOG_TAG, "Bad stuff " + error);
                }
            }
        }
    }

    private void onUserLoaded(UserRef userRef) {
        Assert.assertNotNull(userRef);
        if (userId == userRef.getUserId()) {
            final String error = userRef.getError();
            if (error == null) {
                // A successful load replaces the cached user and redraws the header and images.
                user = userRef.getUser();
                bindProfile(user);
                loadImages(user);
            } else if (listener == null) {
                Log.e(LOG_TAG,
                        "Error getting user " + userId
                                + ": " + error);
            }
        }
    }

    private void reloadFooter() {
        // Clears fetchingMore so the next bottom scroll can ask again, then swaps in the cache's
        // list. If the list shrank, say from 20 to 10 dreams after a refresh, the progress footer
        // is shown again.
        fetchingMore = false;
        DreamAdapter dreamAdapter = (DreamAdapter) getListAdapter();
        int count = dreamAdapter.getCount();
        dreamAdapter.replaceDreams(App.dreams.getCachedUserDreams(userId));
        if (dreamAdapter.getCount() < count) {
            // Reload did not contain all the items
            Log.d(LOG_TAG,
                    "Detected forced user list refresh, recovering footer");
            showProgressFooter();
        }
    }

    @Override
    public void onClick(View view) {
        // Image taps open the full-screen viewer titled with the user's first name; they are
        // ignored until the user has loaded.
        if (user != null) {
            String imageUrl = null;
            if (view == avatarImage) {
                imageUrl = user.avatarUrl.toString();
            } else if (view == backgroundImage) {
                imageUrl = user.backgroundUrl.toString();
            }
            if (imageUrl != null) {
                startActivity(FullScreenImageActivity.newIntent(getActivity(),
                        imageUrl, user.firstName));
            }
        }
    }
}
