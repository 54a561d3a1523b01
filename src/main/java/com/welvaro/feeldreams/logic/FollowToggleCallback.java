/*
 * Applies a confirmed follow or unfollow locally. Under the usersById lock it flips isFollowed on
 * the target user and moves its follower count and the current user's following count by one in
 * the same direction. It then empties both cached connection lists, and both users are announced
 * to observers afterwards.
 */
package com.welvaro.feeldreams.logic;

import com.android.volley.Response;
import com.welvaro.feeldreams.model.User;
import com.welvaro.feeldreams.api.user.UserRelationResponse;

class FollowToggleCallback implements Response.Listener<UserRelationResponse> {
	final UserStore manager;
	final int userId;
	final User user;
	final boolean wasFollowing;

	FollowToggleCallback(UserStore store, int userId,
			boolean wasfollowing, User user) {
		manager = store;
		this.userId = userId;
		wasFollowing = wasfollowing;
		this.user = user;
	}

	@Override
	public void onResponse(UserRelationResponse userrelationresponse) {
		User currentUser;
		synchronized (manager.usersById) {
			currentUser = App.getCurrentUser();

			manager.pendingLoads.remove(userId);
			//update follower counts
			if (wasFollowing) {
				user.isFollowed = false;
				--user.followersCount;
				--currentUser.followingCount;
			} else {
				user.isFollowed = true;
				++user.followersCount;
				++currentUser.followingCount;
			}
			// loadUsersList uses a list's size as its paging offset, so after this clear the next
			// fetch starts from offset 0.
			currentUser.following.clear();
			user.followers.clear();
		}
		manager.notifyUserChanged(currentUser);
		manager.notifyUserChanged(user);
	}
}
