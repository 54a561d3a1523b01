/*
 * Observable that holds the karma items shown in a list. loadKarmas fetches a user's karmas; its
 * listeners replace the items and notify observers on success, and notify with the old items on
 * failure. Help votes are sent for the stored user, and their listeners ignore the outcome.
 */
package com.welvaro.feeldreams.logic;

import java.util.ArrayList;
import java.util.Observable;

import junit.framework.Assert;

import com.android.volley.DefaultRetryPolicy;
import com.welvaro.feeldreams.model.Karma;
import com.welvaro.feeldreams.requests.KarmaHelpRequest;

public class ItemListModel extends Observable {
    public ArrayList<Karma> items;

    public ItemListModel() {
        items = new ArrayList<Karma>();
    }

    private void voteHelp(int helpId, int vote) {
        KarmaHelpRequest request;

        // The vote is sent on behalf of the user id held in App.credentials, not a caller-supplied
        // user.
        request = KarmaHelpRequest.acceptOrDiscardHelp(App.credentials.getUserId(), helpId, vote, new IgnoringSuccessHandler(this), new IgnoringErrorHandler(this));
        Assert.assertNotNull(request);
        App.enqueue(request);
    }

    public void discardHelp(int helpId) {
        // Discarding is a vote of -1 sent through the same request that acceptHelp uses.
        voteHelp(helpId, -1);
    }

    public void acceptHelp(int helpId, int vote) {
        voteHelp(helpId, vote);
    }

    public void loadKarmas(int userId)
    {
        KarmaHelpRequest	request;
        request = KarmaHelpRequest.getKarmas(userId, new ItemListSuccessHandler(this), new ItemListErrorHandler(this));
        Assert.assertNotNull(request);
        // A 10 second timeout with 0 retries means a failed load reaches ItemListErrorHandler once
        // instead of being retried.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));
        App.enqueue(request);
    }

    // Re-declared here so the listeners of this package can flag a change
    @Override
    protected void setChanged() {
        super.setChanged();
    }
}
