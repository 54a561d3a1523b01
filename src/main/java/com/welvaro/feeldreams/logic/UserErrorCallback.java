package com.welvaro.feeldreams.logic;

import com.b.a.ad;
import com.b.a.x;

class UserErrorCallback implements x {
	final DreamRepository manager;
	final Integer requestId;

	UserErrorCallback(DreamRepository DreamRepositorymanager, Integer integer) {
		manager = DreamRepositorymanager;
		requestId = integer;
	}

	@Override
	public void a(ad ad1) {
		synchronized (manager.usersById) {
			manager.pendingLoads.remove(requestId);
		}
		// Observers get a UserRef carrying the id and the error message.
		manager.notifyUserError(requestId, ad1.getLocalizedMessage());
	}
}
