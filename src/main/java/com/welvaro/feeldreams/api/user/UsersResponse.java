/*
 * Parses the users array of an API reply into User objects, keeping only entries whose
 * isComplete() holds. users stays null when the key is missing, is JSON null or is not an array,
 * and that makes isValid false. Bad entries are skipped one at a time, so an array of three with
 * one incomplete entry gives a list of two, and an empty array gives a valid empty list.
 */
package com.welvaro.feeldreams.api.user;

import android.util.Log;

import com.welvaro.feeldreams.api.BaseResponse;
import com.welvaro.feeldreams.model.User;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UsersResponse extends BaseResponse {
	public ArrayList<User> users;
	
	public UsersResponse(JSONObject data) {
		super(data);
		if (!data.isNull("users")) {
			JSONArray usersArray;
			try {
				usersArray = data.getJSONArray("users");
			} catch (JSONException e) {
				e.printStackTrace();
				return;
			}
			ArrayList<User> tmp_users = new ArrayList<User>(usersArray.length());
			for (int i = 0; i < usersArray.length(); i++) {
				JSONObject userObject;
				try {
					userObject = usersArray.getJSONObject(i);
				} catch (JSONException e) {
					e.printStackTrace();
					continue;
				}
				User user = new User(userObject);
				if (user.isComplete()) {
					tmp_users.add(user);
				} else {
					Log.w("UsersResponse", "Couldn't parse dream object " + userObject);
				}
			}
			// The field is assigned only once the loop has finished, never while entries are still
			// being added.
			users = tmp_users;
		}
	}
	
	@Override public boolean isValid() {
		return super.isValid() && users != null;
	}
}
