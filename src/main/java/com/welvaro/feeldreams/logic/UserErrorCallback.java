/*
 * Failure path for a single user load. The request id is the user id, so it clears that pending
 * load under the usersById lock and publishes a UserRef error for that user with the localized
 * message.
 */
package com.welvaro.feeldreams.logic;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class UserErrorCallback implements Response.ErrorListener {
	final UserStore manager;
	final Integer requestId;

	UserErrorCallback(UserStore store, Integer integer) {
		manager = store;
		requestId = integer;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		synchronized (manager.usersById) {
			manager.pendingLoads.remove(requestId);
		}
		manager.notifyUserError(requestId, error.getLocalizedMessage());
	}
}
