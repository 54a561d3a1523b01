/*
 * Failure path for a feed page request from UserStore.loadFeed. It drops the pending feed entry,
 * keyed by the filter's value, so loadFeed can issue another request. It then publishes a
 * UserFeedResult error for that filter, leaving the feed's items and loaded flag as they were.
 */
package com.welvaro.feeldreams.logic;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welvaro.feeldreams.requests.UserFilter;

class FeedErrorCallback implements Response.ErrorListener {
	final UserFilter feedKey;
	final UserStore manager;
	final Integer requestId;

	FeedErrorCallback(UserStore store,
					  Integer integer, UserFilter feedKey) {
		manager = store;
		requestId = integer;
		this.feedKey = feedKey;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		synchronized (manager.usersById) {
			manager.pendingToggles.remove(requestId);
		}
		manager.notifyFeedError(feedKey, error.getLocalizedMessage());
	}
}
