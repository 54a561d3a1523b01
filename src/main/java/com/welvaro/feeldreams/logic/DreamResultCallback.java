/*
 * Completes a single-dream load. Under the dreamsById lock it removes the request from the shared
 * pending map and stores the dream. Outside the lock it announces the changed dream and
 * republishes the owner's cached dream list.
 */
package com.welvaro.feeldreams.logic;

import com.android.volley.Response;
import com.welvaro.feeldreams.api.dream.DreamResponse;

import java.util.Map;

class DreamResultCallback implements Response.Listener<DreamResponse> {
	final DreamStore manager;
	final Map pendingRequests;
	final Integer requestId;

	DreamResultCallback(DreamStore store, Map map, Integer integer) {
		manager = store;
		pendingRequests = map;
		requestId = integer;
	}

	@Override
	public void onResponse(DreamResponse dreamresponse) {
		synchronized (manager.dreamsById) {
			pendingRequests.remove(requestId);
			manager.storeDream(dreamresponse.dream);
		}
		manager.notifyDreamUpdated(dreamresponse.dream);
		DreamListState owner = manager.getDreamCache(dreamresponse.dream.ownerId);
		manager.notifyUserDreamsLoaded(dreamresponse.dream.ownerId, owner.dreams);
	}
}
