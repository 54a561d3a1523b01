package com.welvaro.feeldreams.logic;

import com.b.a.ad;
import com.b.a.x;

class FollowToggleErrorCallback implements x {
	final DreamRepository manager;
	final int userId;

	FollowToggleErrorCallback(DreamRepository DreamRepositorymanager, int userId) {
		manager = DreamRepositorymanager;
		this.userId = userId;
	}

	@Override
	public void a(ad ad1) {
		synchronized (manager.usersById) {
			manager.pendingLoads.remove(userId);
		}
		// On failure, isFollowed and the counts stay unchanged; only the slot is freed.
		manager.notifyUserError(userId, ad1.getLocalizedMessage());
	}
}
