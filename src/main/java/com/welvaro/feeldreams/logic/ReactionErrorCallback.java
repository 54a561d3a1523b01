/*
 * Failure path for loading one of a dream's reaction lists. Under the dreamsById lock it drops the
 * pending request from the shared map, then reports the error to observers tagged with the dream
 * id and reaction kind. The dream's cached lists are not changed.
 */
package com.welvaro.feeldreams.logic;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welvaro.feeldreams.net.dream.InteractionKind;

import java.util.Map;

class ReactionErrorCallback implements Response.ErrorListener {
	final int dreamId;
	final DreamStore manager;
	final Map pendingRequests;
	final Integer requestId;
	final InteractionKind reactionKind;

	ReactionErrorCallback(DreamStore store, Map map, Integer integer,
			int i, InteractionKind kind) {
		manager = store;
		pendingRequests = map;
		requestId = integer;
		dreamId = i;
		reactionKind = kind;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		synchronized (manager.dreamsById) {
			pendingRequests.remove(requestId);
		}
		manager.notifyListError(dreamId, reactionKind,
				error.getLocalizedMessage());
	}
}
