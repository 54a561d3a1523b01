/*
 * Records a vote choice for one helps row. The clicked view's position tag selects which
 * voteSelections entry to set, then the list is redrawn to show the choice.
 */
package com.welvaro.feeldreams.adapter;

import android.view.View;

import com.welvaro.feeldreams.R;

class VoteClickListener implements View.OnClickListener {

    final HelpsAdapter adapter;

    VoteClickListener(HelpsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // the vote view's own tag holds its karma value
        int value = Integer.parseInt(v.getTag().toString());
        int position = (int) v.getTag(R.id.key_position);
        adapter.voteSelections.set(position, value);
        adapter.notifyDataSetChanged();
    }
}
