package com.welvaro.feeldreams.model;

import java.util.ArrayList;

import junit.framework.Assert;

import com.welvaro.feeldreams.requests.UserFilter;

/**
 * Users for a user filter, or an error. The error form leaves users null, and the success form
 * asserts they are non-null.
 */
public class UserFeedResult {

    /**
     * Attributes
     */
    private UserFilter filter;
    private String error;
    private ArrayList<User> users;

    public UserFeedResult(UserFilter filter, String error) {
        this.filter = filter;
        // A null message becomes "Error".
        this.error = error != null ? error : "Error";
    }

    public UserFeedResult(UserFilter filter, ArrayList<User> users) {
        Assert.assertNotNull(users);
        this.filter = filter;
        this.users = users;
    }

    /**
     * Accessors
     */
    public UserFilter getFilter() {
        return filter;
    }

    public String getError() {
        return error;
    }

}
