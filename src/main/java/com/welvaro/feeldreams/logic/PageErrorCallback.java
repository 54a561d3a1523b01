package com.welvaro.feeldreams.logic;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PageErrorCallback implements Response.ErrorListener {
    final DreamStore owner;
    final Integer pendingKey;
    final int page;

    PageErrorCallback(DreamStore owner, Integer key, int page) {
        this.owner = owner;
        this.pendingKey = key;
        this.page = page;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Frees the page slot so requestUserDreams can retry. The cached dreams and end flag are kept,
        // so the retry resumes at the same offset.
        synchronized (owner.dreamsById) {
            owner.pendingPageLoads.remove(pendingKey);
        }
        owner.notifyUserDreamsError(page, error.getLocalizedMessage());
    }
}
