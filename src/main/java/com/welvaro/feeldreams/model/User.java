/*
 * User model filled from server JSON, carrying profile fields, counts, location and follower lists
 * on top of the ElapsedTimer base state. isComplete decides whether the parsed data holds every
 * required field, and Dream drops its author when it does not. copyFrom overwrites this object
 * from another object of the same user but keeps its own lists. The hasAll methods compare the
 * loaded list sizes with the server's counts to tell whether every connection is loaded.
 */
package com.welvaro.feeldreams.model;

import android.location.Location;
import android.net.Uri;

import com.welvaro.feeldreams.logic.App;

import java.util.ArrayList;
import java.util.Date;

import junit.framework.Assert;

import org.json.JSONObject;

import com.welvaro.feeldreams.media.AppUtils;
import com.welvaro.feeldreams.timing.ElapsedTimer;

public class User extends ElapsedTimer {
    /**
     * Attributes
     */
    public int userId;
    public String firstName;
    public String lastName;
    public int rank;
    public String bio;
    public double distance;
    public String email;
    public Uri avatarUrl;
    public Uri backgroundUrl;
    public String phone;
    public int karma;
    public String token;
    public String oauthProvider;
    public String oauthUid;
    public Date createdAt;
    public Date lastUpdated;
    public Location location;
    public int followersCount;
    public int followingCount;
    public boolean isFollowed;

    public ArrayList<User> following;
    public ArrayList<User> followers;

    /**
     * Copy everything except the lists
     *
     * @param other User to copy from
     */
    public void copyFrom(User other) {
        Assert.assertNotNull(other);
        // Ids must match, so copyFrom never changes which user this object stands for.
        Assert.assertTrue(userId == other.userId);
        // The ElapsedTimer base state is copied first.
        super.copyFrom(other);
        avatarUrl = other.avatarUrl;
        backgroundUrl = other.backgroundUrl;
        bio = other.bio;
        email = other.email;
        firstName = other.firstName;
        lastName = other.lastName;
        oauthProvider = other.oauthProvider;
        oauthUid = other.oauthUid;
        phone = other.phone;
        token = other.token;
        karma = other.karma;
        followingCount = other.followingCount;
        followersCount = other.followersCount;
        isFollowed = other.isFollowed;
        distance = other.distance;
        location = other.location;
        createdAt = other.createdAt;
        lastUpdated = other.lastUpdated;

        // Only get the rank if the other user has it
        if (other.rank > 0) {
            rank = other.rank;
        }
    }

    /**
     * Construct from JSON
     *
     * @param json JSON object
     */
    public User(JSONObject json) {
        // The hasAll methods need the lists, and only this branch creates them; a null JSON also
        // leaves userId at 0.
        if (json != null) {
            // The lists start empty and are not filled here, so hasAllFollowers holds only while
            // followersCount is 0 or less.
            followers = new ArrayList<User>();
            following = new ArrayList<User>();
            avatarUrl = AppUtils.getJsonUri(json, "avatar_url");
            backgroundUrl = AppUtils.getJsonUri(json, "background_url");
            bio = AppUtils.getJsonString(json, "bio");
            email = AppUtils.getJsonString(json, "email");
            firstName = AppUtils.getJsonString(json, "first_name");
            lastName = AppUtils.getJsonString(json, "last_name");
            oauthProvider = AppUtils.getJsonString(json, "oauth_provider");
            oauthUid = AppUtils.getJsonString(json, "oauth_uid");
            phone = AppUtils.getJsonString(json, "phone");
            token = AppUtils.getJsonString(json, "token");
            karma = AppUtils.getJsonInt(json, "karma", 0);
            location = AppUtils.getJsonLocation(json, "latitude", "longitude");
            createdAt = AppUtils.getJsonDate(json, "created_at");
            lastUpdated = AppUtils.getJsonDate(json, "updated_at");
            // optBoolean and optInt fall back to false and 0 for missing keys, and distance falls
            // back to the -1 given.
            isFollowed= json.optBoolean("follow");
            followingCount = json.optInt("following");
            followersCount = json.optInt("followers");
            userId = AppUtils.getJsonInt(json, "id", -1);
            distance = json.optDouble("distance", -1);
        }

    }

    /**
     * @return Is the object valid (has all serializable attributes)?
     */
    public boolean isComplete() {
        // Besides the strings, the lists must exist, which holds only for users built from
        // non-null JSON; avatar, background, dates and location are not required.
        return (bio != null && email != null && firstName != null && lastName != null &&
                oauthProvider != null && oauthUid != null && phone != null && token != null &&
                followers != null && following != null && userId >= 0);
    }

    /**
     * @return Uppercase firstname
     */
    public String getFirstNameUpper() {
        return firstName == null ? "" : firstName.toUpperCase();
    }

    /**
     * @return True if our followers list contains all follower records
     */
    public boolean hasAllFollowers() {
        // The >= test treats more loaded records than the count as complete; for example, 3 loaded
        // against a count of 2 returns true.
        return followers.size() >= followersCount;
    }

    /**
     * @return True if our following list contains all following records
     */
    public boolean hasAllFollowing() {
        return following.size() >= followingCount;
    }

    /**
     * @return hasAllFollowers() if followers is true, else hasAllFollowing()
     */
    public boolean hasAllConnections(boolean followers) {
        // The parameter hides the followers field: true checks followers and false checks
        // following.
        return followers ? hasAllFollowers() : hasAllFollowing();
    }

    public boolean isCurrentUser() {
        // The check compares ids with App's current user and returns false when App has none.
        User currentUser = App.getCurrentUser();
        return (currentUser != null && currentUser.userId == userId);
    }
}
