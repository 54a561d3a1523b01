/*
 * Callbacks a host activity implements to get dream-list taps and the action, following and
 * followers taps from a profile.
 */
package com.welvaro.feeldreams.fragments;

import com.welvaro.feeldreams.model.Dream;
import com.welvaro.feeldreams.model.User;

public interface DreamInteractionListener {


    public abstract void onItemClicked(Dream dream);

    public abstract void onActionClicked(User user);

    public abstract void onFollowingClicked(User user);

    public abstract void onFollowersClicked(User user);

}
