/*
 * Success path for a followers or following page. Under the usersById lock it clears the pending
 * load, merges the users into the cache and appends them to the matching list on the given User.
 * It then announces that user to observers.
 */
package com.welvaro.feeldreams.logic;

import com.android.volley.Response;
import com.welvaro.feeldreams.model.User;
import com.welvaro.feeldreams.api.user.UsersResponse;

class UserListLoadCallback implements Response.Listener<UsersResponse> {
	final boolean followers;
	final UserStore manager;
	final int userId;
	final User user;

	UserListLoadCallback(UserStore store, int userId,
			boolean loadfollowers, User user) {
		manager = store;
		this.userId = userId;
		followers = loadfollowers;
		this.user = user;
	}

	@Override
	public void onResponse(UsersResponse usersresponse) {
		synchronized (manager.usersById) {
			manager.pendingLoads.remove(userId);
			manager.storeUsers(usersresponse.users);

			// The appended objects come from the response. When a user was already cached,
			// storeUsers copies into the cached instance instead of replacing it, so the list
			// entry and the cache entry are different objects.
			if (followers) {
				user.followers.addAll(usersresponse.users);
			} else {
				user.following.addAll(usersresponse.users);
			}
		}
		manager.notifyUserChanged(user);
	}
}
