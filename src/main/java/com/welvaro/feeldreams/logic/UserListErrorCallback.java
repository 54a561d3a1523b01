package com.welvaro.feeldreams.logic;

import com.b.a.ad;
import com.b.a.x;

class UserListErrorCallback implements x {
	final DreamRepository manager;
	final int userId;

	UserListErrorCallback(DreamRepository DreamRepositorymanager, int userId) {
		manager = DreamRepositorymanager;
		this.userId = userId;
	}

	@Override
	public void a(ad ad1) {
		synchronized (manager.usersById) {
			// Frees the slot for a retry. Connections already loaded are kept.
			manager.pendingLoads.remove(userId);
		}
		manager.notifyUserError(userId, ad1.getLocalizedMessage());
	}
}
