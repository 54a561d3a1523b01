/*
 * Handles clicks on the cancel and accept icons of a helps row. It reads the row position from the
 * view's key_position tag, looks up that Contribution and its chosen vote count in the adapter,
 * reports the decision to the adapter's KarmaCallback, then refreshes the list.
 */
package com.welvaro.feeldreams.adapter;

import android.view.View;
import android.widget.Toast;

import com.welvaro.feeldreams.R;
import com.welvaro.feeldreams.model.Contribution;

class ActionClickListener implements View.OnClickListener{

    final HelpsAdapter adapter;

    ActionClickListener(HelpsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag(R.id.key_position);
        Contribution contribution = adapter.getItem(position);
        int itemId = contribution.itemId;
        int votes = adapter.voteSelections.get(position);

        switch (v.getId()) {
            case R.id.img_karma_cancel:
                adapter.callback.onKarmaCancelled(itemId);
                adapter.remove(contribution);
                break;
            case R.id.img_karma_accept:
                // With no vote chosen, a toast asks the user to select karmas and the method
                // returns before any callback or refresh.
                if (votes == 0) {
                    Toast.makeText(adapter.getContext(), adapter.getContext().getString(R.string.select_karmas), Toast.LENGTH_LONG).show();
                    return;
                }
                adapter.callback.onKarmaAccepted(itemId, votes);
                // Storing the votes in the extras makes getView read a non-zero karmaVote, which
                // hides this row's vote controls on refresh.
                contribution.extras.putInt("votes", votes);
                break;
        }
        adapter.notifyDataSetChanged();
    }
}
