/*
 * Failure path for a followers or following page. It clears the pending load keyed by the user's
 * id and publishes a UserRef error for that user. Pages already appended stay in place.
 */
package com.welvaro.feeldreams.logic;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class UserListErrorCallback implements Response.ErrorListener {
	final UserStore manager;
	final int userId;

	UserListErrorCallback(UserStore store, int userId) {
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
