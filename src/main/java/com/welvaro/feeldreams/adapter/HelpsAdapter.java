/*
 * Lists help Contributions and lets the dream owner grade each one with karma votes. A parallel
 * voteSelections list keeps the pending vote count for each row. VoteClickListener writes into it,
 * and ActionClickListener reads it on accept or cancel and reports to the KarmaCallback. getView
 * binds helper, owner and text, then shows either live vote controls or the stored vote icon,
 * depending on whether the row is unvoted and the viewer is the owner.
 */
package com.welvaro.feeldreams.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.welvaro.feeldreams.R;
import com.welvaro.feeldreams.model.Contribution;
import com.welvaro.feeldreams.model.User;
import com.welvaro.feeldreams.logic.App;
import com.welvaro.feeldreams.logic.CircleTransform;
import com.welvaro.feeldreams.media.AppUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import junit.framework.Assert;

public class HelpsAdapter extends ArrayAdapter<Contribution> {
    /**
     * Index i holds the vote count chosen but not yet accepted for row i; 0 means nothing is
     * chosen. Entries are read by position, so the list needs at least as many entries as there
     * are rows.
     */
    ArrayList<Integer> voteSelections = new ArrayList<Integer>();
    final KarmaCallback callback;
    /**
     * Both listeners are shared by all rows and find their row through the key_position tag set in
     * bindVotes.
     */
    View.OnClickListener voteListener = new VoteClickListener(this);
    View.OnClickListener actionListener = new ActionClickListener(this);
    Context context;
    private User currentOwner;
    /**
     * True when the viewing user owns the dream; only then are vote controls shown.
     */
    private boolean isOwner;
    /**
     * The position drawn with the grey highlight; -1 matches no row.
     */
    private int selectedPosition = -1;

    public HelpsAdapter(Context context, ArrayList<Contribution> items, boolean isOwner, KarmaCallback callback) {
        super(context, R.layout.list_helps_item,
                items == null ? new ArrayList<Contribution>() : items);
        Assert.assertNotNull(context);
        Assert.assertNotNull(callback);
        this.context = context;
        this.callback = callback;
        this.isOwner = isOwner;
        // Adds one 0 per initial item so voteSelections lines up with the rows from the start.
        resetVoteSelections();
    }

    public void setOwner(User owner) {
        this.currentOwner = owner;
        // Compares the owner with the signed-in user's id from App.credentials; owner must not be
        // null, since its userId is read.
        this.isOwner = (App.credentials.getUserId() == currentOwner.userId);
        notifyDataSetChanged();
    }

    private void resetVoteSelections() {
        voteSelections.clear();
        for (int i = 0; i < getCount(); i++) {
            voteSelections.add(0);
        }
    }

    public void replaceHelps(ArrayList<Contribution> helps) {
        clear();
        addAll(helps);
        // Selections are reset after adding, because resetVoteSelections sizes the list from
        // getCount.
        resetVoteSelections();
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        // An empty selection list is rebuilt from the item count before redrawing, for example
        // when items arrived after construction with no selections.
        if (voteSelections.isEmpty()) {
            resetVoteSelections();
        }
        super.notifyDataSetChanged();
    }

    public void setSelectedPosition(int position){
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Contribution item = getItem(position);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = convertView;
        HelpViewHolder holder;

        if (v == null) {
            v = mInflater.inflate(R.layout.list_helps_item, null);
            holder = new HelpViewHolder(this);
            holder.userImage = AppUtils.findView(v, R.id.user_image);
            holder.usernameText = AppUtils.findView(v, R.id.username_text);
            holder.helpText = AppUtils.findView(v, R.id.help_text);
            holder.dateText = AppUtils.findView(v, R.id.date_text);
            holder.voteOneView = AppUtils.findView(v, R.id.view_karma_vote_1);
            holder.voteTwoView = AppUtils.findView(v, R.id.view_karma_vote_2);
            holder.voteThreeView = AppUtils.findView(v, R.id.view_karma_vote_3);
            holder.cancelImage = AppUtils.findView(v, R.id.img_karma_cancel);
            holder.acceptImage = AppUtils.findView(v, R.id.img_karma_accept);
            holder.votesImage = AppUtils.findView(v, R.id.img_karmas_vote);
            holder.ownerImage = AppUtils.findView(v, R.id.img_owner);
            holder.ownerNameText = AppUtils.findView(v, R.id.tv_owner_name);
            v.setTag(holder);
        } else {
            holder = (HelpViewHolder) v.getTag();
        }
        holder.helpText.setText(item.title.trim());

        User helper = App.users.getUser(item.userId);
        bindHelper(holder, helper);

        // A stored votes value of 0, or no value at all, means the help has not been graded yet.
        int karmaVote = item.extras.getInt("votes");

        bindVotes(holder, position, karmaVote);
        highlightRow(v, position, karmaVote);
        return v;
    }

    private void highlightRow(View view, int position, int karmaVote) {

        // The selection highlight takes priority over the blue unvoted-owner highlight. Other rows
        // get a transparent background, which also clears colors left on recycled views.
        if (selectedPosition == position){
            view.setBackgroundColor(getContext().getResources().getColor(R.color.grey2));
        } else {
            if (karmaVote == 0 && isOwner) {
                view.setBackgroundColor(getContext().getResources().getColor(R.color.blue_list));
            } else {
                view.setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
            }
        }

    }

    private void bindVotes(HelpViewHolder holder, int position, int selection) {
        // Controls are live only for an unvoted help seen by the owner. An owner viewing votes 0
        // sees accept and cancel; anyone else sees only the icon for the stored votes.
        boolean canVote = (selection == 0 && isOwner);
        if (canVote) {
            holder.acceptImage.setVisibility(View.VISIBLE);
            holder.cancelImage.setVisibility(View.VISIBLE);

            // Position tags are refreshed on every bind because recycled rows are reused for other
            // positions.
            holder.acceptImage.setTag(R.id.key_position, position);
            holder.cancelImage.setTag(R.id.key_position, position);

            holder.acceptImage.setOnClickListener(actionListener);
            holder.cancelImage.setOnClickListener(actionListener);


            holder.voteOneView.setTag(R.id.key_position, position);
            holder.voteTwoView.setTag(R.id.key_position, position);
            holder.voteThreeView.setTag(R.id.key_position, position);

            holder.voteOneView.setOnClickListener(voteListener);
            holder.voteTwoView.setOnClickListener(voteListener);
            holder.voteThreeView.setOnClickListener(voteListener);


            // While voting, the icon shows the pending choice from voteSelections, since selection
            // is 0 on this branch.
            int currentSelection = voteSelections.get(position);
            holder.votesImage.setImageResource(KarmaListAdapter.voteIcons[currentSelection]);
        } else {
            // Otherwise the icon reflects the accepted vote count, which indexes the same
            // voteIcons array and must lie within its bounds.
            holder.votesImage.setImageResource(KarmaListAdapter.voteIcons[selection]);
            holder.acceptImage.setVisibility(View.GONE);
            holder.cancelImage.setVisibility(View.GONE);
            // Clearing the vote listeners keeps a recycled row from holding click handlers bound
            // to an earlier position.
            holder.voteOneView.setOnClickListener(null);
            holder.voteTwoView.setOnClickListener(null);
            holder.voteThreeView.setOnClickListener(null);
        }

    }

    private void bindHelper(HelpViewHolder holder, User user) {
        String userName = "…";
        Uri avatarUrl = null;
        if (user != null) {
            userName = user.firstName;
            avatarUrl = user.avatarUrl;
        }
        holder.usernameText.setText(userName);


        Picasso.with(this.context)
                .load(avatarUrl)
                .placeholder(R.drawable.ic_user_placeholder_light)
                .error(R.drawable.ic_user_placeholder)
                .resizeDimen(R.dimen.helps_list_avatar, R.dimen.helps_list_avatar)
                .centerCrop()
                .transform(CircleTransform.getInstance())
                .into(holder.userImage);

        if (currentOwner != null) {
            holder.ownerNameText.setText(currentOwner.firstName);
            Picasso.with(this.context)
                    .load(currentOwner.avatarUrl)
                    .placeholder(R.drawable.ic_user_placeholder_light)
                    .error(R.drawable.ic_user_placeholder)
                    .resizeDimen(R.dimen.helps_list_avatar, R.dimen.helps_list_avatar)
                    .centerCrop()
                    .transform(CircleTransform.getInstance())
                    .into(holder.ownerImage);
        }
    }

    /**
     * Call when a helps contributes changes for a user.
     * Implemented to refresh it's views.
     *
     * @param user     The user with updated information.
     * @param position The position of the comments contributes being modified.
     * @param view     The row view shown for that position.
     */
    public void updateHelp(final User user, final int position, final View view) {
        Assert.assertNotNull(user);
        Assert.assertNotNull(view);
        HelpViewHolder holder = (HelpViewHolder) view.getTag();
        Contribution contribution = getItem(position);
        if (contribution.userId == user.userId) {
            bindHelper(holder, user);
        }
    }
}
