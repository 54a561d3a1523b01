package com.welvaro.feeldreams.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.welvaro.feeldreams.R;
import com.welvaro.feeldreams.adapter.CommentsAdapter;
import com.welvaro.feeldreams.logic.App;
import com.welvaro.feeldreams.media.AppUtils;
import com.welvaro.feeldreams.model.Contribution;
import com.welvaro.feeldreams.model.CommentsList;
import com.welvaro.feeldreams.model.Dream;
import com.welvaro.feeldreams.model.UserRef;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import junit.framework.Assert;

/**
 * Displays the comments associated with a dream.
 * This fragment is set to load the comments for the given 'dreamId'.
 * It is also possible to specify 'highlightCommentId', which causes a given comment to be highlighted within the list.
 */
public class DreamCommentsFragment extends ListFragment implements Observer {

    /**
     * highlightCommentId is -1 when unset, and only positive ids trigger highlighting. It is reset
     * on stop so a restart does not highlight again.
     */
    private int dreamId, highlightCommentId = -1;
    private View footerView;
    private DreamCommentsListener listener;

    private ArrayList<Contribution> comments;

    /**
     * highlightObject2 is stored under dream_object2_id and read back as the comment id to
     * highlight. Pass 0 or less for none.
     */
    public static DreamCommentsFragment newInstance(int dreamId, int highlightObject2) {
        DreamCommentsFragment fragment = new DreamCommentsFragment();
        Bundle extras = new Bundle();
        extras.putInt("dream_id", dreamId);
        extras.putInt("dream_object2_id", highlightObject2);
        fragment.setArguments(extras);
        return fragment;
    }

    public DreamCommentsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            dreamId = getArguments().getInt("dream_id");
            // getInt returns 0 when the key is missing, which disables highlighting.
            highlightCommentId = getArguments().getInt("dream_object2_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = super.onCreateView(inflater, container, savedInstanceState);
        // Add the 'loading' footer in the fragment, to let the user know there's activity.
        footerView = inflater.inflate(R.layout.footer_progress, null);
        return layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The footer inflated in onCreateView is attached here, once the list view exists.
        super.onActivityCreated(savedInstanceState);
        // Add the 'loading' footer in the fragment, to let the user know there's activity.
        getListView().addFooterView(footerView, null, false);
        getListView().setFooterDividersEnabled(false);
        getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        // Comments are the 'commentList' for that dream.
        Dream dream = App.dreams.getDream(dreamId);
        // The dream must already be in App.dreams before this fragment is shown.
        Assert.assertNotNull(dream);
        // Removed again in onDestroyView, so updates arrive only while a view exists.
        App.dreams.addObserver(this);

        // Shares the dream's list until a loaded response replaces it.
        comments = dream.commentList;
        setListAdapter(new CommentsAdapter(getActivity(), comments));

        // Listen for any updated users
        App.users.addObserver(this);

        highlightComment();
    }

    /**
     * Checks the row whose itemId matches, falling back to row 0 when none does. Example: ids [5,
     * 9, 12] with highlight 9 checks row 1.
     */
    private void highlightComment() {
        if (comments != null && highlightCommentId > 0) {
            int index = 0;
            for (index=0; index<comments.size(); index++)
                if (comments.get(index).itemId == highlightCommentId) break;
            if (index >= comments.size()) index = 0;
            getListView().setItemChecked(index, true);
            getListView().setSelection(index);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        highlightCommentId = -1;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // If requestComments returns false, the footer goes at once and missing users are fetched.
        // Otherwise a CommentsList update finishes the load.
        if (isVisibleToUser && !App.dreams.requestComments(dreamId)) {
            // Hide footer
            removeFooter();
            // Fetch missing users!
            fetchMissingUsers();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The listener is optional. Without one, errors are only logged and clicks do nothing.
            listener = (DreamCommentsListener) activity;
        } catch(ClassCastException e) {
            Log.d("DreamCommentsFragment", "No listener for OnDreamCommentsListener");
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
        App.dreams.deleteObserver(this);
        App.users.deleteObserver(this);
    }

    private void removeFooter() {
        AppUtils.hideFooter(footerView);
        // After this, footer calls such as showFooterError receive null.
        footerView = null;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        // Turning off single choice drops the highlight once the user taps a row.
        getListView().setChoiceMode(ListView.CHOICE_MODE_NONE);
        getListView().setItemChecked(position, false);

        if (listener != null) {
            Contribution contrib = (Contribution) l.getItemAtPosition(position);
            listener.onCommentSelected(contrib.userId);
        }
    }

    @Override
    public void update(Observable observable, Object o) {

        // One observer serves both stores: CommentsList arrives with comments, UserRef with
        // user data.
        if (o instanceof CommentsList)
            onCommentsLoaded((CommentsList) o);
        else if (o instanceof UserRef)
            refreshVisibleItems((UserRef) o);

        // Highlight the comment if we received a different data set
        if (o instanceof CommentsList)
            highlightComment();
    }

    private void onCommentsLoaded(CommentsList response) {
        // All instances observe the same store, so responses for other dreams are ignored.
        if (dreamId != response.getResultId())
            return; // not for me

        String error = response.getError();
        if (error == null)
        {
            // Replace the adapter items
            CommentsAdapter adapter = (CommentsAdapter) getListAdapter();
            comments = response.getItems();
            adapter.replaceComments(comments);

            removeFooter();
            fetchMissingUsers();
        }
        else
        {
            // Show the error in the footer (if exists)
            AppUtils.showFooterError(footerView, error);
            if (listener != null)
                listener.showMessage(error);
            else
                Log.e("DreamCommentsFragment", "Error getting comments for dream "+ dreamId +": "+ error);
        }
    }

    private void refreshVisibleItems(UserRef ref) {
        if (comments != null) {
            CommentsAdapter adapter = (CommentsAdapter) getListAdapter();
            ListView view = getListView();
            // Only on-screen rows are rebound. Example: first visible 3, one header, position 5 is
            // data 4 and child 2.
            for (int i = view.getFirstVisiblePosition(); i <= view.getLastVisiblePosition(); i++) {
                // The data position is offset by the header
                int dataPosition = i - view.getHeaderViewsCount();
                int viewPosition = i - view.getFirstVisiblePosition();
                // Header rows, rows past the adapter and missing children are skipped.
                if (dataPosition >= 0 && dataPosition < adapter.getCount() && view.getChildAt(viewPosition) != null) {
                    Log.d("DreamCommentsFragment", "Refreshing view (data="+ dataPosition +",child="+viewPosition+")");
                    adapter.updateComment(ref.getUser(), dataPosition, view.getChildAt(viewPosition));
                }
            }
        }
    }

    /** Fetches the appropriate users if not already in the cache. */
    private void fetchMissingUsers() {
        if (comments != null) {
            // Only users absent from App.users are requested.
            for (Contribution comment : comments)
                if (App.users.getUser(comment.userId) == null)
                    App.users.loadUser(comment.userId);
        }
    }
}
