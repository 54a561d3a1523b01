/*
 * Finishes a profile edit sent by UserStore.submitDream. It clears the user's pending entry and
 * writes the returned user either as the app's current user, when the id matches the signed-in
 * user, or into the user cache. It then notifies observers and calls the optional caller listener.
 */
package com.welvaro.feeldreams.logic;

import com.android.volley.Response;
import com.welvaro.feeldreams.api.user.UserResponse;

import junit.framework.Assert;

class DreamSubmitCallback implements Response.Listener<UserResponse> {
	final Response.Listener callback;
	final UserStore manager;
	final int userId;

	DreamSubmitCallback(UserStore store, int userId, Response.Listener callback) {
		manager = store;
		this.userId = userId;
		this.callback = callback;
	}

	@Override
	public void onResponse(UserResponse userresponse) {
		synchronized (manager.usersById) {
			manager.pendingLoads.remove(userId);
			Assert.assertTrue(userId == userresponse.user.userId);
			// The signed-in user goes through App.setCurrentUser instead of storeUser, so
			// usersById is not written in that case.
			if (App.credentials.getUserId() == userId) {
				App.setCurrentUser(userresponse.user);
			} else {
				manager.storeUser(userresponse.user);
			}
		}
		manager.notifyUserChanged(userresponse.user);
		if (callback != null) {
			callback.onResponse(userresponse);
		}
	}
}
