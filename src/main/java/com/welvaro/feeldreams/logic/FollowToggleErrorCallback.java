/*
 * Failure path for a follow toggle. It clears the pending entry keyed by the target user's id and
 * publishes a UserRef error with the localized message. isFollowed and the counts are left
 * untouched.
 */
package com.welvaro.feeldreams.logic;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class FollowToggleErrorCallback implements Response.ErrorListener {
	final UserStore manager;
	final int userId;

	FollowToggleErrorCallback(UserStore store, int userId) {
		manager = store;
		this.userId = userId;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		synchronized (manager.usersById) {
			manager.pendingLoads.remove(userId);
		}
		manager.notifyUserError(userId, error.getLocalizedMessage());
	}
}
