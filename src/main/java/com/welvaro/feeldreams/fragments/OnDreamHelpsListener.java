package com.welvaro.feeldreams.fragments;

/**
 * Callback interface used to communicate events from this fragment to the hosting activity.
 */
public interface OnDreamHelpsListener {

    /**
     * An error occurred so the hosting activity may decide to handle it somehow.
     * @param error Text containing the error information.
     */
    void onError(String error);

    /**
     * The user clicked in one of the help items.
     * @param userId Id of the user of the item that was clicked.
     */
    void onHelpItemClicked(int userId);

}
