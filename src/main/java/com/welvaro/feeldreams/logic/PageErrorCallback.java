package com.welvaro.feeldreams.logic;

import com.b.a.ad;
import com.b.a.x;

class PageErrorCallback implements x {
    final UserDreamsLogic owner;
    final Integer pendingKey;
    final int page;

    PageErrorCallback(UserDreamsLogic owner, Integer key, int page) {
        this.owner = owner;
        this.pendingKey = key;
        this.page = page;
    }

    @Override
    public void a(ad error) {
        // Frees the page slot so requestPage can retry. The cached dreams and end flag are kept,
        // so the retry resumes at the same offset.
        synchronized (owner.dreamsById) {
            owner.pendingPageLoads.remove(pendingKey);
        }
        owner.notifyPageError(page, error.getLocalizedMessage());
    }
}
