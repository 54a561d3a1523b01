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

    private void fetchItems(int karmaId, int karmaAccepted) {
        KarmaHelpRequest request;

        request = KarmaHelpRequest.acceptOrDiscardHelp(App.credentials.getUserId(), karmaId, karmaAccepted, new IgnoringSuccessHandler(this), new IgnoringErrorHandler(this));
        Assert.assertNotNull(request);
        App.enqueue(request);
    }

    public void loadItems(int karmaId) {
        fetchItems(karmaId, -1);
    }

    public void loadItemsInRange(int karmaId, int karmaAccepted) {
        fetchItems(karmaId, karmaAccepted);
    }

    public void loadItem(int karmaId)
    {
        KarmaHelpRequest	request;
        request = KarmaHelpRequest.getKarmas(karmaId, new ItemListSuccessHandler(this), new ItemListErrorHandler(this));
        Assert.assertNotNull(request);
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));
        App.enqueue(request);
    }

    // Re-declared here so the listeners of this package can flag a change
    @Override
    protected void setChanged() {
        super.setChanged();
    }
}
