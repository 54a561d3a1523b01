/*
 * Handles a successful dream save. Under the dreamsById lock it stores the returned dream and
 * empties the owner's cached dream list. It then notifies store observers with a DreamRef and
 * finally forwards the response to the caller's listener. The assertion requires the saved dream
 * to belong to the signed-in user.
 */
package com.welvaro.feeldreams.logic;

import com.android.volley.Response;
import com.welvaro.feeldreams.model.DreamRef;
import com.welvaro.feeldreams.api.dream.DreamSaveResponse;

import junit.framework.Assert;

class DreamActionSuccessNotifier implements Response.Listener<DreamSaveResponse> {
	final Response.Listener delegate;
	final DreamStore manager;

	DreamActionSuccessNotifier(DreamStore store, Response.Listener callback) {
		manager = store;
		delegate = callback;
	}

	@Override
	public void onResponse(DreamSaveResponse dreamsaveresponse) {
		synchronized (manager.dreamsById) {
			Assert.assertTrue(App.credentials.getUserId() == dreamsaveresponse.dream.ownerId);
			manager.storeDream(dreamsaveresponse.dream);

			DreamListState owner = manager.getDreamCache(dreamsaveresponse
					.dream.ownerId);
			owner.dreams.clear();
			owner.dirty = false;
		}
		// Observers and the delegate run after the lock is released, so their callbacks never hold
		// dreamsById.
		manager.setChanged();
		manager.notifyObservers(new DreamRef(dreamsaveresponse.dream));
		delegate.onResponse(dreamsaveresponse);
	}
}
