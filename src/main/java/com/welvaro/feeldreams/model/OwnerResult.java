package com.welvaro.feeldreams.model;

import java.util.ArrayList;

import junit.framework.Assert;

import com.welvaro.feeldreams.requests.UserFilter;

/**
 * Users for an owner filter, or an error. The error form leaves users null, and the success form
 * asserts they are non-null.
 */
public class OwnerResult {

    /**
     * Attributes
     */
    private UserFilter owner;
    private String error;
    private ArrayList<User> users;

    public OwnerResult(UserFilter owner, String error) {
        this.owner = owner;
        // A null message becomes "Error".
        this.error = error != null ? error : "Error";
    }

    public OwnerResult(UserFilter owner, ArrayList<User> users) {
        Assert.assertNotNull(users);
        this.owner = owner;
        this.users = users;
    }

    /**
     * Accessors
     */
    public UserFilter getOwner() {
        return owner;
    }

    public String getError() {
        return error;
    }

}
