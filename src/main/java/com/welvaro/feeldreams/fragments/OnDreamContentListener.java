package com.welvaro.feeldreams.fragments;

/**
 * Callback interface used to communicate events from this fragment to the hosting activity.
 */
public interface OnDreamContentListener {

    /**
     * An error occurred so the hosting activity may decide to handle it somehow.
     * @param error Text containing the error information.
     */
    void onError(String error);

    /**
     * The user selected one of the tabs.
     * @param position Position of the Tab item.
     */
    void onContentTabSelected(int position);

}
