/*
 * Builds request bodies for paged user lists: either the followers or the followed users of a
 * given user, or a list filtered as Following, Near or Popular. Both constructors fix the page
 * size at 50 and add skip only when it is positive. The static factories wrap the constructors and
 * turn any exception into a null result.
 */
package com.welvaro.feeldreams.api.user;

import android.location.Location;

import com.welvaro.feeldreams.api.ApiParams;
import com.welvaro.feeldreams.logic.App;
import com.welvaro.feeldreams.requests.UserFilter;

import org.json.JSONException;
import org.json.JSONObject;

public class UserListParams extends ApiParams {
	public UserListParams(int userId, int skip, boolean followers) throws JSONException {
		if (userId < 1) {
			throw new IllegalArgumentException("Invalid userId parameter");
		}
		put("user_id", userId);
		put("max", 50);
		if (skip > 0) {
			put("skip", skip);
		}
		// Only one of the two keys is sent, with the boolean value true.
		put(followers ? "followers" : "following", true);
	}
	
	public UserListParams(UserFilter type, int skip, Location location) throws JSONException {
		// Any other filter value, including null, is rejected.
		if (type != UserFilter.Following && type != UserFilter.Near && type != UserFilter.Popular) {
			throw new IllegalArgumentException("Invalid type parameter");
		}
		if (type == UserFilter.Near && location == null) {
			throw new IllegalArgumentException("Invalid location parameter");
		}
		put("max", 50);
		if (skip > 0) {
			put("skip", skip);
		}
		if (type == UserFilter.Near && location != null) {
			put("latitude", location.getLatitude());
			put("longitude", location.getLongitude());
		}
		// Popular sends a nested object asking for karma >= 0, ordered descending.
		if (type == UserFilter.Popular) {
			JSONObject karma = new JSONObject();
			karma.put("order_by", "desc");
			karma.put("karma", 0);
			karma.put("operator", ">=");
			put("karma", karma);
		}
		// Here following is sent as the string "true", not as a boolean. The user id comes from
		// the signed-in credentials, so App.credentials must be set before this filter is built.
		if (type == UserFilter.Following) {
			put("following", "true");
			put("user_id", App.credentials.getUserId());
		}
	}

	/** Create a user list. If followers == true, lists this user's followers, else lists this user's following
	 * users. */
	public static UserListParams createUserList(int userId, int skip, boolean followers) {
		UserListParams params = null;
		try {
			params = new UserListParams(userId, skip, followers);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return params;
	}
	
	/**
	 * Returns null on failure; for example Near with a null location throws
	 * IllegalArgumentException and yields null.
	 */
	public static UserListParams createFilteredUserList(UserFilter filter, int skip, Location location) {
		UserListParams params = null;
		try {
			params = new UserListParams(filter, skip, location);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return params;
	}
}
