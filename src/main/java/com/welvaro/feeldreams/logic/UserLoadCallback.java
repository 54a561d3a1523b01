/*
 * Success path for loadUser, where the request id doubles as the user id. Under the usersById lock
 * it clears the pending load and merges the user into the cache, and observers are told
 * afterwards.
 */
package com.welvaro.feeldreams.logic;

import com.android.volley.Response;
import com.welvaro.feeldreams.api.user.UserResponse;

import junit.framework.Assert;

class UserLoadCallback implements Response.Listener<UserResponse> {
	final UserStore manager;
	final Integer requestId;

	UserLoadCallback(UserStore store, Integer integer) {
		manager = store;
		requestId = integer;
	}

	@Override
	public void onResponse(UserResponse userresponse) {
		synchronized (manager.usersById) {
			manager.pendingLoads.remove(requestId);
			// requestId is an Integer, so == here unboxes it and compares values with the
			// response's int id.
			Assert.assertTrue(requestId == userresponse.user.userId);
			manager.storeUser(userresponse.user);
		}
		// Observers get the stored instance, which keeps its rank and later updates.
		manager.notifyUserChanged(manager.getUser(requestId));
	}
}
