package com.welvaro.feeldreams.model;

import junit.framework.Assert;

/**
 * Result of loading one user. A failure keeps the requested id and an error, and a success keeps
 * the user, so user is null on failure.
 */
public class UserRef {

    /**
     * Attributes
     */
    private int userId;
    private String error;
    private User user;

    /**
     * Construct a failed result
     *
     * @param userId Id of the user in the request
     * @param error Error message
     */
    public UserRef(int userId, String error) {
        this.userId = userId;
        this.error = error != null ? error : "Error";
    }

    /**
     * Construct a successful result
     *
     * @param user Loaded user object
     */
    public UserRef(User user) {
        Assert.assertNotNull(user);
        // The id comes from the loaded user, so it always equals user.userId.
        this.userId = user.userId;
        this.user = user;
    }

    public int getUserId() {
        return userId;
    }

    public String getError() {
        return error;
    }

    public User getUser() {
        return user;
    }
}
