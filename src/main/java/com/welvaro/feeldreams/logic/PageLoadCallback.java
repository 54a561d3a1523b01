package com.welvaro.feeldreams.logic;

import com.android.volley.Response;
import com.welvaro.feeldreams.model.User;
import com.welvaro.feeldreams.api.dream.DreamsResponse;

/**
 * Appends a loaded page to its cache, or marks the end when the page came back empty, then raises
 * a stored rank.
 */
class PageLoadCallback implements Response.Listener<DreamsResponse> {
    final DreamStore owner;
    final Integer pendingKey;
    final int page;

    PageLoadCallback(DreamStore owner, Integer key, int page) {
        this.owner = owner;
        this.pendingKey = key;
        this.page = page;
    }

    @Override
    public void onResponse(DreamsResponse response) {
        int rank;

        synchronized (owner.dreamsById) {
            owner.pendingPageLoads.remove(pendingKey);
            owner.storeDreams(response.dreams);
            DreamListState cache = owner.getDreamCache(page);
            if (response.dreams.size() < 1) {
                cache.dirty = true;
            } else {
                cache.dreams.addAll(response.dreams);
            }
            rank = cache.dreams.size();
        }
        owner.notifyUserDreamsLoaded(page, response.dreams);
        // Rank only grows. The user found under the page index gets the cached count if it is
        // larger, so rank 15 with 20 cached becomes 20, and the user's observers hear of it.
        User me = App.users.getUser(Integer.valueOf(page));
        if (me.rank < rank) {
            me.rank = rank;
            App.users.storeUser(me);
            App.users.notifyUserChanged(me);
        }
    }
}
