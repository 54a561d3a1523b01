/*
 * Handles a failed filtered-feed load. Under the store's lock it frees the filter's pending slot,
 * so requestNearby can send again, and then gives observers the error message for that filter.
 */
package com.welvaro.feeldreams.logic;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welvaro.feeldreams.net.dream.DreamFilter;

class NearbyErrorCallback implements Response.ErrorListener {
    final DreamStore owner;
    final Integer pendingKey;
    final DreamFilter feedType;

    NearbyErrorCallback(DreamStore owner, Integer key, DreamFilter feedType) {
        this.owner = owner;
        this.pendingKey = key;
        this.feedType = feedType;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        synchronized (owner.dreamsById) {
            owner.pendingNearby.remove(pendingKey);
        }
        owner.notifyCategoryError(feedType, error.getLocalizedMessage());
    }
}
