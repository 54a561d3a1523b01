package com.welvaro.feeldreams.logic;

import com.b.a.y;
import com.welvaro.feeldreams.api.dream.DreamResponse;

import java.util.Map;

class DreamResultCallback implements y<DreamResponse> {
	final UserDreamsLogic manager;
	final Map pendingRequests;
	final Integer requestId;

	DreamResultCallback(UserDreamsLogic userdreamsmanager, Map map, Integer integer) {
		manager = userdreamsmanager;
		pendingRequests = map;
		requestId = integer;
	}

	@Override
	public void a(DreamResponse dreamresponse) {
		// The entry is removed and the dream stored under one lock, so no reader sees one change
		// without the other.
		synchronized (manager.dreamsById) {
			pendingRequests.remove(requestId);
			manager.storeDream(dreamresponse.dream);
		}
		manager.notifyDreamUpdated(dreamresponse.dream);
		DreamListState owner = manager.getDreamCache(dreamresponse.dream.ownerId);
		// The owner's current list is reported too, even when it is empty.
		manager.notifyPageLoaded(dreamresponse.dream.ownerId, owner.dreams);
	}
}
