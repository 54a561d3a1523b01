/*
 * Handles a loaded filtered-feed page. Under the store's lock it frees the filter's pending slot,
 * stores the dreams by id, and appends them to that page's feed cache. After the lock is released,
 * observers get the new dreams.
 */
package com.welvaro.feeldreams.logic;

import com.android.volley.Response;
import com.welvaro.feeldreams.api.dream.DreamsResponse;
import com.welvaro.feeldreams.net.dream.DreamFilter;

class NearbyLoadCallback implements Response.Listener<DreamsResponse> {
    final DreamStore owner;
    final Integer pendingKey;
    final DreamFilter feedType;
    final int page;

    NearbyLoadCallback(DreamStore owner, Integer key, DreamFilter feedType, int page) {
        this.owner = owner;
        this.pendingKey = key;
        this.feedType = feedType;
        this.page = page;
    }

    @Override
    public void onResponse(DreamsResponse response) {
        synchronized (owner.dreamsById) {
            owner.pendingNearby.remove(pendingKey);
            owner.storeDreams(response.dreams);
            DreamListState cache = owner.getFeedCache(feedType, page);
            // An empty response marks the page's feed as ended, so requestNearby returns false
            // until refreshFeed clears the flag.
            if (response.dreams.size() < 1) {
                cache.dirty = true;
            } else {
                cache.dreams.addAll(response.dreams);
            }
        }
        owner.notifyCategoryLoaded(feedType, response.dreams);
    }
}
