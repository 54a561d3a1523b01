package com.welvaro.feeldreams.logic;

import com.b.a.ad;
import com.b.a.x;

class DreamSubmitErrorCallback implements x {
	final x callback;
	final DreamRepository manager;
	final int userId;

	DreamSubmitErrorCallback(DreamRepository DreamRepositorymanager, int userId, x callback) {
		manager = DreamRepositorymanager;
		this.userId = userId;
		this.callback = callback;
	}

	@Override
	public void a(ad ad1) {
		synchronized (manager.usersById) {
			manager.pendingLoads.remove(userId);
		}
		// Observers are notified before the optional caller callback, which may be null.
		manager.notifyUserError(userId, ad1.getLocalizedMessage());
		if (callback != null) {
			callback.a(ad1);
		}
	}
}
