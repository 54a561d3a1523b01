/*
 * Builds a request body holding a session token and a user id, rejecting a null or empty token and
 * any id below 1 before anything is stored.
 */
package com.welvaro.feeldreams.api.user;

import com.welvaro.feeldreams.api.ApiParams;

import org.json.JSONException;

public class TokenParams extends ApiParams {
	public TokenParams(String token, int userId) throws JSONException {
		if (token == null || token.length() < 1) {
			throw new IllegalArgumentException("Invalid token parameter");
		}
		if (userId < 1) {
			throw new IllegalArgumentException("Invalid userId parameter");
		}
		put("token", token);
		put("user_id", userId);
	}
	
	/**
	 * Returns null instead of throwing when validation or JSON insertion fails, after printing the
	 * stack trace; for example create("", 5) yields null.
	 */
	public static TokenParams create(String token, int userId) {
		TokenParams params = null;
		try {
			params = new TokenParams(token, userId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return params;
	}
}
