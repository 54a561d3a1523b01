/*
 * Caches users by id, allows at most one in-flight request per user or feed, and keeps paging
 * state per feed filter. Public load methods register a request under the usersById lock and
 * enqueue it outside the lock; the callback classes remove the pending entry, merge results and
 * notify observers. Single-user loads, follow-list pages and follow toggles share pendingLoads
 * keyed by user id, so only one of them runs per user at a time. Feed pages use pendingToggles
 * keyed by filter value.
 */
package com.welvaro.feeldreams.logic;

import android.location.Location;

import com.android.volley.Request;
import com.android.volley.Response;
import com.welvaro.feeldreams.model.UserFeedResult;
import com.welvaro.feeldreams.model.User;
import com.welvaro.feeldreams.model.UserRef;
import com.welvaro.feeldreams.api.user.UserResponse;
import com.welvaro.feeldreams.requests.EditUserRequest;
import com.welvaro.feeldreams.requests.FollowRequest;
import com.welvaro.feeldreams.requests.GetUserRequest;
import com.welvaro.feeldreams.requests.UserFilter;
import com.welvaro.feeldreams.requests.UsersRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;

import junit.framework.Assert;

/**
 * User cache plus per-filter feed pages. Every shared map is guarded by the usersById monitor.
 * Observers receive UserRef or UserFeedResult objects.
 */
public class UserStore extends Observable {
	/**
	 * Keyed by UserFilter.getValue(); entries are created on demand by getFeedState.
	 */
	private Map<Integer, FeedState> feedStates;
	Map<Integer, User> usersById;
	/**
	 * Keyed by user id and shared by loadUser, loadUsersList and toggleFollowing.
	 */
	Map<Integer, Request> pendingLoads;
	/**
	 * Holds in-flight feed page requests, keyed by filter value.
	 */
	Map<Integer, Request> pendingToggles;

	public UserStore() {
		usersById = new HashMap<Integer, User>();
		feedStates = new HashMap<Integer, FeedState>();
		pendingLoads = new HashMap<Integer, Request>();
		pendingToggles = new HashMap<Integer, Request>();
	}

	/**
	 * Cancels each in-flight request before emptying all four maps, all while holding the lock.
	 */
	public void clear() {
		synchronized (usersById) {
			for (Request request : pendingLoads.values()) {
				request.cancel();
			}
			for (Request request : pendingToggles.values()) {
				request.cancel();
			}

			usersById.clear();
			feedStates.clear();
			pendingLoads.clear();
			pendingToggles.clear();
		}
	}

	/**
	 * An already cached instance is updated in place with copyFrom rather than replaced, so
	 * references held elsewhere see the new values.
	 */
	void storeUser(User user) {
		Assert.assertNotNull(user);

		synchronized (usersById) {
			User existing = this.usersById.get(user.userId);
			if (existing != null) {
				existing.copyFrom(user);
			} else {
				this.usersById.put(user.userId, user);
			}
		}
	}

	/**
	 * Duplicate ids in the list are handled by the same rule: the first entry is inserted and the
	 * later ones are copied into it.
	 */
	void storeUsers(List<User> users) {
		Assert.assertNotNull(users);
		synchronized (usersById) {
			for (User user : users) {
				User existing = this.usersById.get(user.userId);
				if (existing != null) {
					existing.copyFrom(user);
				} else {
					this.usersById.put(user.userId, user);
				}
			}
		}
	}

	/**
	 * Returns null for a user that is not cached.
	 */
	public User getUser(Integer userId) {
		synchronized (usersById) {
			return this.usersById.get(userId);
		}
	}

	/**
	 * Only users already cached are reloaded. The method returns without a request when there is
	 * no cached user or when isWithin(500) holds for it.
	 */
	public void refreshUser(Integer userId) {
		User user = this.getUser(userId);
		if (user == null || user.isWithin(500)) {
			return;
		}

		loadUser(userId);
	}

	/**
	 * Returns a copy of the list, so callers cannot change the paging state; the User objects
	 * themselves are shared.
	 */
	public ArrayList<User> getFeed(UserFilter feedToShow) {
		FeedState state = this.getFeedState(feedToShow);
		return new ArrayList<User>(state.items);
	}

	public boolean isFeedComplete(UserFilter feedToShow) {
		FeedState state = this.getFeedState(feedToShow);
		return state.loaded;
	}

	/**
	 * Observers receive state.items itself, the now-empty live list, not a copy.
	 */
	public void resetFeed(UserFilter feedToShow) {
		FeedState state = this.getFeedState(feedToShow);
		state.loaded = false;
		state.items.clear();
		this.notifyFeedLoaded(feedToShow, state.items);
	}

	/**
	 * Two filters with the same getValue share one FeedState.
	 */
	final FeedState getFeedState(UserFilter feedToShow) {
		int num = feedToShow.getValue();

		synchronized (usersById) {
			FeedState state = feedStates.get(num);
			if (state == null) {
				state = new FeedState(this);
				feedStates.put(num, state);
			}
			return state;
		}
	}

	/**
	 * Returns true both when it starts a request and when any request is already pending for this
	 * user id.
	 */
	public boolean loadUser(Integer userId) {
		Assert.assertTrue(userId >= 0);

		Request request = null;

		synchronized (usersById) {
			request = pendingLoads.get(userId);
			if (request != null) {
				return true;
			}

			request = new GetUserRequest(App.credentials.getToken(), userId,
					new UserLoadCallback(this, userId),
					new UserErrorCallback(this, userId));

			pendingLoads.put(userId, request);
		}

		Assert.assertNotNull(request);
		App.enqueue(request);
		return true;
	}

	/**
	 * The edit is enqueued at once and is not registered in pendingLoads, so several edits can be
	 * in flight together. The enqueued request is returned.
	 */
	public EditUserRequest submitDream(int userId, String nickname, String name,
			String bio, String photoPath, String email, Location location, Response.Listener<UserResponse> callback,
			Response.ErrorListener errorCallback) {
		EditUserRequest request = EditUserRequest.create(
				userId, nickname, name, bio, photoPath, email, location,
				new DreamSubmitCallback(this, userId, callback),
				new DreamSubmitErrorCallback(this, userId, errorCallback));

		App.enqueue(request);
		return request;
	}

	/**
	 * Returns true when a request is pending or started, and false when hasAllConnections reports
	 * nothing left to fetch. The offset is the current list size: with 20 followers cached, the
	 * next page starts at 20.
	 */
	public boolean loadUsersList(User user, boolean loadfollowers) {
		Assert.assertNotNull(user);

		int userId = user.userId;
		UsersRequest request;

		synchronized (usersById) {
			if (pendingLoads.get(user.userId) != null) {
				return true;
			}

			if (user.hasAllConnections(loadfollowers)) {
				return false;
			}

			request = UsersRequest.getUsers(userId,
					loadfollowers ? user.followers.size() : user.following.size(),
					loadfollowers, new UserListLoadCallback(this, userId,
							loadfollowers, user), new UserListErrorCallback(
							this, userId));

			pendingLoads.put(user.userId, request);
		}

		Assert.assertNotNull(request);
		App.enqueue(request);
		return true;
	}

	/**
	 * Does nothing while any request is pending for this user. It asserts the user is cached and
	 * captures isFollowed at send time for the callback.
	 */
	public void toggleFollowing(User user) {
		Request request;
		int userId = user.userId;

		synchronized (usersById) {
			request = pendingLoads.get(user.userId);
			if (request != null) {
				return;
			} else {
				Assert.assertNotNull(usersById.get(userId));

				boolean isfollowed = user.isFollowed;
				request = FollowRequest.createFollow(userId, isfollowed,
						new FollowToggleCallback(this, userId, isfollowed,
								user), new FollowToggleErrorCallback(this, userId));
				pendingLoads.put(userId, request);
			}
		}

		Assert.assertNotNull(request);
		App.enqueue(request);
	}

	/**
	 * resetTimestamp empties the page and clears loaded before the check. The method returns false
	 * once the feed is complete. When items exist and checkForNewItems is false, it returns true
	 * without a request; otherwise it requests from offset itemCount, for example 30 when 30 users
	 * are held.
	 */
	public boolean loadFeed(UserFilter filter, boolean checkForNewItems, Location userLocation, boolean resetTimestamp) {
		Request request;
		Integer userId = filter.getValue();
		synchronized (usersById) {
			request = pendingToggles.get(userId);
			if (request != null) {
				return true;
			} else {
				FeedState state = getFeedState(filter);

				if (resetTimestamp) {
					state.items.clear();
					state.loaded = false;
				}

				if(state.loaded)
				{
					return false;
				}

				int itemCount = state.items.size();
				if (checkForNewItems || itemCount <= 0) {
					request = UsersRequest.getUsersByFilter(filter, itemCount, userLocation,
							new FeedLoadCallback(this, userId, filter),
							new FeedErrorCallback(this, userId, filter));

					pendingToggles.put(userId, request);
				} else {
					return true;
				}
			}
		}

		Assert.assertNotNull(request);
		App.enqueue(request);
		return true;
	}

	/**
	 * java.util.Observable delivers only after setChanged, and observers run synchronously on the
	 * calling thread.
	 */
	void notifyUserChanged(User user) {
		setChanged();
		notifyObservers(new UserRef(user));
	}

	void notifyUserError(Integer userId, String s) {
		setChanged();
		// An error UserRef carries the user id and the message instead of a User.
		notifyObservers(new UserRef(userId.intValue(), s));
	}

	void notifyFeedLoaded(UserFilter userListId, ArrayList<User> allusers) {
		setChanged();
		notifyObservers(new UserFeedResult(userListId, allusers));
	}

	void notifyFeedError(UserFilter userListId, String s) {
		setChanged();
		notifyObservers(new UserFeedResult(userListId, s));
	}
}
