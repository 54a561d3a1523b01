package com.welvaro.feeldreams.logic;

import com.b.a.ad;
import com.b.a.x;
import com.welvaro.feeldreams.net.dream.DreamFilter;

class NearbyErrorCallback implements x {
    final UserDreamsLogic owner;
    final Integer pendingKey;
    final DreamFilter feedType;

    NearbyErrorCallback(UserDreamsLogic owner, Integer key, DreamFilter feedType) {
        this.owner = owner;
        this.pendingKey = key;
        this.feedType = feedType;
    }

    @Override
    public void a(ad error) {
        // Frees the filter's slot so requestNearby can retry. The cached feed is kept, and
        // observers get the error.
        synchronized (owner.dreamsById) {
            owner.pendingNearby.remove(pendingKey);
        }
        owner.notifyCategoryError(feedType, error.getLocalizedMessage());
    }
}
