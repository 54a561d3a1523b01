/*
 * Receives the user tapped in a ListUsersFragment list; hosting activities implement it.
 */
package com.welvaro.feeldreams.fragments;

import com.welvaro.feeldreams.model.User;

public interface UserSelectListener {
    public void onUserSelected(User user);
}
