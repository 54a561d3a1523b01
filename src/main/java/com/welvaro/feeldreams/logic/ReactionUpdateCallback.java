/*
 * Success path for loading one of a dream's reaction lists. It clears the pending request, stores
 * the returned attachments on the dream in the field matching the reaction kind, and notifies
 * observers with the dream id, kind and list. A null response is ignored completely, so in that
 * case the pending entry also stays in the map.
 */
package com.welvaro.feeldreams.logic;

import com.android.volley.Response;
import com.welvaro.feeldreams.model.Dream;
import com.welvaro.feeldreams.api.dream.DreamAttachmentsResponse;
import com.welvaro.feeldreams.net.dream.InteractionKind;

import java.util.Map;

class ReactionUpdateCallback implements Response.Listener<DreamAttachmentsResponse> {
	final int dreamId;
	final DreamStore manager;
	final Map pendingRequests;
	final Integer requestId;
	final InteractionKind reactionKind;
	final Dream dream;

	ReactionUpdateCallback(DreamStore store, Map map, Integer integer,
			InteractionKind kind, Dream dream, int i) {
		manager = store;
		pendingRequests = map;
		requestId = integer;
		reactionKind = kind;
		this.dream = dream;
		dreamId = i;
	}

	@Override
	public void onResponse(DreamAttachmentsResponse dreamattachmentsresponse) {
		if (dreamattachmentsresponse != null) {
			synchronized (manager.dreamsById) {
				pendingRequests.remove(requestId);
				// Comments go to commentList, Helps to helpList, Epics to publicHelps and Likes to
				// privateHelps. Each list is replaced, not appended to. A kind with no case here
				// stores nothing but is still notified below.
				switch (reactionKind) {
					case Comments:
					{
						dream.commentList = dreamattachmentsresponse.attachments;
						break;
					}
					case Helps:
					{
						dream.helpList = dreamattachmentsresponse.attachments;
						break;
					}
					case Epics:
					{
						dream.publicHelps = dreamattachmentsresponse.attachments;
						break;
					}
					case Likes:
					{
						dream.privateHelps = dreamattachmentsresponse.attachments;
						break;
					}
				}
			}
			manager.notifyListLoaded(dreamId, reactionKind, dreamattachmentsresponse.attachments);
		}
	}
}
