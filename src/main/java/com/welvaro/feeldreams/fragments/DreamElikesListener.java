/*
 * Host callbacks: showMessage receives load errors, and onCommentSelected receives a tapped
 * entry's user id.
 */
package com.welvaro.feeldreams.fragments;

public interface DreamElikesListener {

    void showMessage(String message);

    void onCommentSelected(int userId);
}
