/*
 * Handles a successful single-dream fetch. Under the store's lock, the returned dream is merged
 * into the stored dream with the same id, or stored as new when there is none. Observers then get
 * an empty list for each of the four interaction kinds, followed by the updated dream.
 */
package com.welvaro.feeldreams.logic;

import com.android.volley.Response;
import com.welvaro.feeldreams.model.Contribution;
import com.welvaro.feeldreams.model.Dream;
import com.welvaro.feeldreams.api.dream.DreamResponse;
import com.welvaro.feeldreams.net.dream.InteractionKind;

import java.util.ArrayList;

class DreamLoadCallback implements Response.Listener<DreamResponse> {
    final DreamStore owner;
    final int dreamId;

    DreamLoadCallback(DreamStore owner, int dreamId) {
        this.owner = owner;
        this.dreamId = dreamId;
    }

    @Override
    public void onResponse(DreamResponse response) {
        synchronized (owner.dreamsById) {
            Dream current = owner.getDream(Integer.valueOf(dreamId));
            if (null != current) {
                current.copyFrom(response.dream);
            } else {
                owner.storeDream(response.dream);
            }
        }
        // One empty list is shared by all four notifications, so each kind's observers receive no
        // items.
        ArrayList<Contribution> items = new ArrayList<Contribution>();
        owner.notifyListLoaded(dreamId, InteractionKind.Comments, items);
        owner.notifyListLoaded(dreamId, InteractionKind.Likes, items);
        owner.notifyListLoaded(dreamId, InteractionKind.Epics, items);
        owner.notifyListLoaded(dreamId, InteractionKind.Helps, items);
        owner.notifyDreamUpdated(response.dream);
    }
}
