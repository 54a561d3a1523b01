/*
 * Host callbacks: showMessage receives load errors, and onCommentSelected receives a tapped
 * comment's user id.
 */
package com.welvaro.feeldreams.fragments;

public interface DreamCommentsListener {

    void showMessage(String message);

    void onCommentSelected(int userId);
}
