/*
 * Failure path for the profile edit. It clears the user's pending entry under the usersById lock
 * and publishes a UserRef error carrying the localized message. It then forwards the error to the
 * caller's listener when one was given.
 */
package com.welvaro.feeldreams.logic;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class DreamSubmitErrorCallback implements Response.ErrorListener {
	final Response.ErrorListener callback;
	final UserStore manager;
	final int userId;

	DreamSubmitErrorCallback(UserStore store, int userId, Response.ErrorListener callback) {
		manager = store;
		this.userId = userId;
		this.callback = callback;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		synchronized (manager.usersById) {
			manager.pendingLoads.remove(userId);
		}
		manager.notifyUserError(userId, error.getLocalizedMessage());
		if (callback != null) {
			callback.onErrorResponse(error);
		}
	}
}
