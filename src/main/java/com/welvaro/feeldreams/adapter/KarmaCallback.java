/*
 * Receives the owner's accept or cancel decision for a help item.
 */
package com.welvaro.feeldreams.adapter;

public interface KarmaCallback {
    void onKarmaCancelled(int itemId);
    void onKarmaAccepted(int itemId, int votes);
}
