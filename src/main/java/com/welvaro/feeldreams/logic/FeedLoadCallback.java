/*
 * Success path for a feed page. Under the usersById lock it clears the pending entry and merges
 * the users into the cache. It then either appends them to the filter's FeedState or, on an empty
 * page, marks the feed complete, and calls mark on the state. Observers receive only this page's
 * users.
 */
package com.welvaro.feeldreams.logic;

import com.android.volley.Response;
import com.welvaro.feeldreams.api.user.UsersResponse;
import com.welvaro.feeldreams.requests.UserFilter;

class FeedLoadCallback implements Response.Listener<UsersResponse> {
	final UserFilter feedKey;
	final UserStore manager;
	final Integer requestId;

	FeedLoadCallback(UserStore store, Integer integer,
			UserFilter feedKey) {
		manager = store;
		requestId = integer;
		this.feedKey = feedKey;
	}

	@Override
	public void onResponse(UsersResponse usersresponse) {
		synchronized (manager.usersById) {
			manager.pendingToggles.remove(requestId);
			manager.storeUsers(usersresponse.users);

			FeedState state = manager.getFeedState(feedKey);
			// An empty page ends the feed: after it, loadFeed returns false until resetFeed or a
			// resetTimestamp load clears loaded.
			if (usersresponse.users.size() < 1) {
				state.loaded = true;
			} else {
				state.items.addAll(usersresponse.users);
			}

			state.mark();
		}
		manager.notifyFeedLoaded(feedKey, usersresponse.users);
	}
}
