/*
 * Paging state for one user feed: the users fetched so far, in arrival order, and whether an empty
 * page has been returned. UserStore keeps one per filter value.
 */
package com.welvaro.feeldreams.logic;

import com.welvaro.feeldreams.timing.ElapsedTimer;
import com.welvaro.feeldreams.model.User;

import java.util.ArrayList;

class FeedState extends ElapsedTimer {
	final UserStore manager;
	ArrayList<User> items;
	boolean loaded;

	FeedState(UserStore store) {
		super();
		items = new ArrayList<User>();
		manager = store;
	}
}
