package com.welvaro.feeldreams.logic;

import com.android.volley.Response;
import com.welvaro.feeldreams.api.BaseResponse;
import com.welvaro.feeldreams.model.Dream;

import java.util.Collection;
import java.util.Iterator;

class DeleteSuccessCallback implements Response.Listener<BaseResponse> {
    final DreamStore owner;
    final int dreamId;

    DeleteSuccessCallback(DreamStore owner, int dreamId) {
        this.owner = owner;
        this.dreamId = dreamId;
    }

    @Override
    public void onResponse(BaseResponse response) {
        // Works on App.dreams, not owner. The local entries are removed even when
        // response.success is false; that flag only goes to observers.
        synchronized (App.dreams.dreamsById) {
            App.dreams.dreamsById.remove(Integer.valueOf(dreamId));
            // The lists are keyed by feed code and by user id, so the dream is dropped from each.
            removeFrom(App.dreams.categoryCaches.values());
            removeFrom(App.dreams.dreamCaches.values());
        }
        owner.notifyDeleteResult(response.success);
    }

    private void removeFrom(Collection<DreamListState> lists) {
        for (DreamListState list : lists) {
            for (Iterator<Dream> it = list.dreams.iterator(); it.hasNext(); ) {
                if (it.next().dreamId == dreamId) {
                    it.remove();
                }
            }
        }
    }
}
