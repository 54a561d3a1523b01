/*
 * Handles a posted comment or help reply. Under the store's lock, the returned dream is merged
 * into the stored one, and that dream's list for the item kind is set to null. Observers then get
 * an empty list for the matching interaction kind and the updated dream, and only then does the
 * caller's own listener run.
 */
package com.welvaro.feeldreams.logic;

import com.android.volley.Response;
import com.welvaro.feeldreams.model.Contribution;
import com.welvaro.feeldreams.model.Dream;
import com.welvaro.feeldreams.api.dream.DreamResponse;
import com.welvaro.feeldreams.net.dream.DreamItemKind;
import com.welvaro.feeldreams.net.dream.InteractionKind;

import java.util.ArrayList;

import junit.framework.Assert;

class ReplyPostCallback implements Response.Listener<DreamResponse> {
    final DreamStore owner;
    final int dreamId;
    final DreamItemKind kind;
    final Response.Listener listener;

    ReplyPostCallback(DreamStore owner, int dreamId, DreamItemKind kind, Response.Listener listener) {
        this.owner = owner;
        this.dreamId = dreamId;
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public void onResponse(DreamResponse response) {
        synchronized (owner.dreamsById) {
            // The dream must already be stored, since its fields are merged and changed in place.
            Dream myDream = owner.getDream(Integer.valueOf(dreamId));
            myDream.copyFrom(response.dream);
            // Only Comment and Help are handled; any other item kind fails the assertion.
            switch (kind) {
                case Comment:
                    myDream.commentList = null;
                    break;
                case Help:
                    myDream.helpList = null;
                    break;
                default:
                    Assert.assertTrue(false);
                    break;
            }
        }
        owner.notifyListLoaded(dreamId,
                (DreamItemKind.Comment == kind) ? InteractionKind.Comments : InteractionKind.Helps,
                new ArrayList<Contribution>());
        owner.notifyDreamUpdated(response.dream);
        // The caller's listener runs last, after the store's observers have been told of the
        // change.
        listener.onResponse(response);
    }
}
