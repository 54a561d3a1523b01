/*
 * Static helpers that start screens for dreams, profiles and follow lists. Each helper returns
 * silently on a null context. The dream and profile helpers also ignore a null model, while the
 * list helpers assert a non-null user and start a screen only when the matching count is positive.
 */
package com.welvaro.feeldreams.logic;

import android.content.Context;

import com.welvaro.feeldreams.activities.DreamActivity;
import com.welvaro.feeldreams.activities.EditProfileActivity;
import com.welvaro.feeldreams.activities.ListUsersActivity;
import com.welvaro.feeldreams.model.Dream;
import com.welvaro.feeldreams.model.User;

import junit.framework.Assert;

public class Navigator {

    public Navigator() {
    }

    public static void openDream(Context context, Dream dream) {
        if (context == null || dream == null){
            return;
        }

        context.startActivity(DreamActivity.newIntent(context, dream.dreamId));
    }

    public static void openProfile(Context context, User user) {
        if (context == null || user == null){
            return;
        }

        // For the signed-in user this opens profile editing. For anyone else it starts no screen
        // and instead sends a follow toggle through App.users.
        if (user.isCurrentUser()) {
            context.startActivity(EditProfileActivity.newIntent(context));
        } else {
            App.users.toggleFollowing(user);
        }
    }

    public static void openFollowing(Context context, User user) {
        if (context == null){
            return;
        }

        Assert.assertNotNull(user);
        // A following count of zero starts nothing. This helper passes false to
        // ListUsersActivity.newIntent, and openFollowers passes true.
        if (user.followingCount > 0) {
            context.startActivity(ListUsersActivity.newIntent(context, user.userId, false));
        }
    }

    public static void openFollowers(Context context, User user) {
        if (context == null){
            return;
        }

        Assert.assertNotNull(user);
        if (user.followersCount > 0) {
            context.startActivity(ListUsersActivity.newIntent(context, user.userId, true));
        }
    }
}
