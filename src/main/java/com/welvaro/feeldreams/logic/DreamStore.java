/*
 * Holds the app's dream data and the Volley requests that fill it: dreams by id, one list cache
 * per user, one list cache per feed (or per feed page), and one pending-request map for each kind
 * of load. Each request method checks its pending map under the dreamsById lock and returns at
 * once when a request for that key is already waiting. Otherwise it builds the request with
 * callback objects from this package, records it, and enqueues it after the lock is released. The
 * callbacks clear the pending entry, merge the data in, and report to Observers through the notify
 * methods, whose payload class tells observers which result arrived.
 */
package com.welvaro.feeldreams.logic;

import android.location.Location;

import com.android.volley.Request;
import com.android.volley.Response;
import com.welvaro.feeldreams.model.DreamFeedResult;
import com.welvaro.feeldreams.model.HelpsList;
import com.welvaro.feeldreams.model.Contribution;
import com.welvaro.feeldreams.model.CommentsList;
import com.welvaro.feeldreams.model.Dream;
import com.welvaro.feeldreams.model.DreamList;
import com.welvaro.feeldreams.model.DreamResult;
import com.welvaro.feeldreams.model.ElikesList;
import com.welvaro.feeldreams.api.dream.DreamResponse;
import com.welvaro.feeldreams.api.dream.DreamSaveResponse;
import com.welvaro.feeldreams.net.dream.AddDreamItemRequest;
import com.welvaro.feeldreams.net.dream.CreateDreamRequest;
import com.welvaro.feeldreams.net.dream.DeleteDreamRequest;
import com.welvaro.feeldreams.net.dream.DreamFilter;
import com.welvaro.feeldreams.net.dream.DreamInteractionRequest;
import com.welvaro.feeldreams.net.dream.DreamItemKind;
import com.welvaro.feeldreams.net.dream.GetDreamRequest;
import com.welvaro.feeldreams.net.dream.InteractionKind;
import com.welvaro.feeldreams.net.dream.LikeDreamRequest;
import com.welvaro.feeldreams.net.dream.LikeKind;
import com.welvaro.feeldreams.net.dream.ListDreamsRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;

import junit.framework.Assert;

/**
 * Observers receive DreamResult, DreamList, DreamFeedResult, CommentsList, HelpsList, ElikesList
 * or Boolean payloads, depending on which notify method ran.
 */
public class DreamStore extends Observable {
    /**
     * Per-user dream lists, keyed by user id. Entries are created on first lookup by
     * getDreamCache, and only clearAll removes them.
     */
    Map<Integer, DreamListState> dreamCaches = new HashMap<Integer, DreamListState>();
    /**
     * Feed dream lists, keyed by the feed code that getFeedCache builds from the filter code and,
     * for Category, the page.
     */
    Map<Integer, DreamListState> categoryCaches = new HashMap<Integer, DreamListState>();
    /**
     * At most one pending user-dream page load per user id; the page callbacks remove the entry
     * when the response or the error arrives.
     */
    Map<Integer, Request> pendingPageLoads = new HashMap<Integer, Request>();
    /**
     * Besides holding dreams by id, this map is the monitor that guards every map and list cache
     * in the store, and the callbacks in this package lock it too. Being final keeps the lock
     * object fixed.
     */
    final Map<Integer, Dream> dreamsById = new HashMap<Integer, Dream>();
    /**
     * Pending interaction-list loads, keyed by dream id. There is one map per interaction kind, so
     * a comments load never blocks a helps load for the same dream.
     */
    private Map<Integer, Request> pendingComments = new HashMap<Integer, Request>();
    private Map<Integer, Request> pendingHelps = new HashMap<Integer, Request>();
    private Map<Integer, Request> pendingEpics = new HashMap<Integer, Request>();
    private Map<Integer, Request> pendingLikes = new HashMap<Integer, Request>();
    /**
     * Pending like, epic and completed status requests, keyed by dream id, one map per status
     * kind.
     */
    private Map<Integer, Request> pendingLikeStatus = new HashMap<Integer, Request>();
    private Map<Integer, Request> pendingEpicStatus = new HashMap<Integer, Request>();
    private Map<Integer, Request> pendingCompletedStatus = new HashMap<Integer, Request>();
    /**
     * Pending filtered-feed loads, keyed by the filter code alone, so only one page of a given
     * filter can be loading at a time.
     */
    Map<Integer, Request> pendingNearby = new HashMap<Integer, Request>();

    /**
     * Clears all pending requests and resets the cache.
     */
    public void clearAll() {
        // Every pending entry gets cancel() before the maps are emptied. Holding the lock keeps
        // callbacks from removing or adding entries mid-clear.
        synchronized (dreamsById) {
            for (Request dr : pendingPageLoads.values()) {
                dr.cancel();
            }
            for (Request dr : pendingComments.values()) {
                dr.cancel();
            }
            for (Request dr : pendingHelps.values()) {
                dr.cancel();
            }
            for (Request dr : pendingEpics.values()) {
                dr.cancel();
            }
            for (Request dr : pendingLikes.values()) {
                dr.cancel();
            }
            for (Request dr : pendingLikeStatus.values()) {
                dr.cancel();
            }
            for (Request dr : pendingEpicStatus.values()) {
                dr.cancel();
            }
            for (Request dr : pendingCompletedStatus.values()) {
                dr.cancel();
            }
            for (Request dr : pendingNearby.values()) {
                dr.cancel();
            }
            // Once the caches are emptied, later lookups through getDreamCache or getFeedCache
            // create fresh empty lists.
            dreamCaches.clear();
            categoryCaches.clear();
            dreamsById.clear();
            pendingPageLoads.clear();
            pendingComments.clear();
            pendingHelps.clear();
            pendingEpics.clear();
            pendingLikes.clear();
            pendingLikeStatus.clear();
            pendingEpicStatus.clear();
            pendingCompletedStatus.clear();
            pendingNearby.clear();
        }
    }

    /**
     * Support method. Stores a dream from a response, merging it into an already stored dream
     * with the same id.
     * @param dream The dream.
     */
    void storeDream(Dream dream) {
        // A null dream fails the assertion, so callers must pass a dream taken from a response.
        Assert.assertNotNull(dream);

        synchronized (dreamsById) {
            // A known id is updated in place through copyFrom, so the object getDream returns
            // stays the same one. An unknown id is stored as the object given.
            Dream existing = dreamsById.get(dream.dreamId);
            if (null != existing) {
                existing.copyFrom(dream);
            } else {
                dreamsById.put(dream.dreamId, dream);
            }
        }
    }

    /**
     * Support method. Stores the dreams from a response, merging each into an already stored
     * dream with the same id.
     * @param dreams The list of dreams.
     */
    void storeDreams(List<Dream> dreams) {
        Assert.assertNotNull(dreams);

        // The lock is taken once for the whole list. Callbacks that already hold it re-enter it,
        // since Java monitors are reentrant.
        synchronized (dreamsById) {
            for (Dream d : dreams) {
                Dream existing = dreamsById.get(d.dreamId);
                if (null != existing) {
                    existing.copyFrom(d);
                } else {
                    dreamsById.put(d.dreamId, d);
                }
            }
        }
    }

    /**
     * Returns a copy, so callers can change it without touching the cache. An unknown user gets an
     * empty list, and getDreamCache creates an empty cache entry for that user.
     */
    public ArrayList<Dream> getCachedUserDreams(int userId) {
        DreamListState cache = getDreamCache(userId);
        return new ArrayList<Dream>(cache.dreams);
    }

    /**
     * Returns null when no dream with this id is stored.
     */
    public Dream getDream(Integer id) {
        synchronized (dreamsById) {
            return dreamsById.get(id);
        }
    }

    /**
     * Only a dream that is already stored is considered. When its isWithin(500L) check is false, a
     * new fetchDream request is sent; otherwise nothing happens.
     */
    public void refreshDream(Integer id) {
        Dream d = getDream(id);
        if (null != d) {
            if (!d.isWithin(500L)) {
                fetchDream(id);
            }
        }
    }

    /**
     * Never returns null: the first lookup for an id creates an empty cache and stores it under
     * the lock.
     */
    DreamListState getDreamCache(Integer id) {
        DreamListState ret;

        synchronized (dreamsById) {
            ret = dreamCaches.get(id);
            if (ret == null) {
                ret = new DreamListState(this);
                dreamCaches.put(id, ret);
            }
        }
        return ret;
    }

    /**
     * Returns a copy of the feed cache for this filter and page; an unseen key gets an empty list
     * and a new empty cache.
     */
    public ArrayList<Dream> getCachedFeed(DreamFilter actor, int page) {
        DreamListState state = getFeedCache(actor, page);
        return new ArrayList<Dream>(state.dreams);
    }

    public void refreshFeed(DreamFilter category, int page) {
        DreamListState state = getFeedCache(category, page);
        // When the check fails, the cache is reset: the end flag is cleared, the list is emptied,
        // and observers get the empty list for the filter. No request is sent here.
        if (!state.isWithin(500L)) {
            state.dirty = false;
            state.dreams.clear();
            notifyCategoryLoaded(category, state.dreams);
        }
    }

    /**
     * Never returns null, since a missing cache is created under the lock. For example, a Category
     * code of 3 on page 2 gives key 2003, while any other filter uses its plain code for every
     * page.
     */
    final DreamListState getFeedCache(DreamFilter category, int page) {
        // Category feeds keep one cache per page, all other feeds one per filter.
        int feedCode = (DreamFilter.Category == category)
                ? category.getCode() + (1000 * page)
                : category.getCode();

        DreamListState ret;
        synchronized (dreamsById) {
            ret = categoryCaches.get(feedCode);
            if (ret == null) {
                ret = new DreamListState(this);
                categoryCaches.put(feedCode, ret);
            }
        }
        return ret;
    }

    /**
     * Empties every user's cached dream list and its end flag, so the lists load again from the
     * start.
     */
    public void refresh() {
        // Only per-user lists are reset here; the feed caches in categoryCaches keep their dreams
        // and end flags.
        synchronized (dreamsById) {
            for (DreamListState cache : dreamCaches.values()) {
                cache.dirty = false;
                cache.dreams.clear();
            }
        }
    }

    /**
     * Returns true when a load is already pending or was just enqueued, and false once the user's
     * dreams have reached their end.
     */
    public boolean requestUserDreams(int userId) {
        Request dr = null;
        Integer key = userId;

        synchronized (dreamsById) {
            dr = pendingPageLoads.get(key);
            if (null != dr) {
                return true;
            }
            // A cache already marked as ended returns false and sends nothing.
            DreamListState cache = getDreamCache(userId);
            if (cache.dirty) {
                return false;
            }
            // The next page starts after the dreams already cached: with 20 cached, offset 20 is
            // requested.
            int offset = cache.dreams.size();
            // Both callbacks get the user id as their key and as the cache id that they update.
            dr = ListDreamsRequest.listDreams(userId, offset,
                    new PageLoadCallback(this, key, userId),
                    new PageErrorCallback(this, key, userId));
            pendingPageLoads.put(key, dr);
        }
        Assert.assertNotNull(dr);

        // The pending entry is recorded before the lock is released, so a second call made before
        // this enqueue returns true without creating a duplicate request.
        App.enqueue(dr);
        return true;
    }

    public boolean requestNearby(DreamFilter category, boolean use4DReads, Location coordinates, int page) {
        Request pr = null;
        // The pending slot is per filter code, while the cache it reads is per page for Category
        // feeds.
        Integer key = category.getCode();

        synchronized (dreamsById) {
            pr = pendingNearby.get(key);
            if (pr != null) {
                return true;
            }
            DreamListState cache = getFeedCache(category, page);
            if (cache.dirty) {
                return false;
            }
            int offset = cache.dreams.size();
            // Without use4DReads, only an empty cache triggers a request. Once the cache holds
            // dreams, the call returns true and sends nothing.
            if (use4DReads || (offset == 0)) {
                pr = ListDreamsRequest.listFilteredDreams(category, offset, coordinates, page,
                        new NearbyLoadCallback(this, key, category, page),
                        new NearbyErrorCallback(this, key, category));
                pendingNearby.put(key, pr);
            } else {
                return true;
            }
        }
        Assert.assertNotNull(pr);

        App.enqueue(pr);
        return true;
    }

    /**
     * Shared by the comments, helps, likes and epics loaders. Each caller passes its own pending
     * map, so each kind has its own slot per dream.
     */
    private boolean requestItems(int dreamId, final InteractionKind interaction,
                                 final Map<Integer, Request> pendings) {
        Request dr = null;
        Integer key = dreamId;

        synchronized (dreamsById) {
            dr = pendings.get(key);
            if (null != dr) {
                return true;
            }
            // d is null when the dream isn't stored; it is handed to the callback as found.
            final Dream d = dreamsById.get(key);
            dr = DreamInteractionRequest.createInteraction(dreamId,
                    interaction,
                    new ReactionUpdateCallback(this, pendings, key, interaction, d, dreamId),
                    new ReactionErrorCallback(this, pendings, key, dreamId, interaction));
            pendings.put(key, dr);
        }
        Assert.assertNotNull(dr);

        App.enqueue(dr);
        return true;
    }

    public boolean requestHelps(int dreamId) {
        return requestItems(dreamId, InteractionKind.Helps, pendingHelps);
    }

    public boolean requestComments(int dreamId) {
        return requestItems(dreamId, InteractionKind.Comments, pendingComments);
    }

    public boolean requestEpicsOrLikes(int dreamId) {
        // The dream must be stored, because its isDone flag picks the kind: a done dream loads its
        // epics, any other dream its likes. With no stored dream, the method returns false and
        // sends no request.
        Dream dream = getDream(dreamId);
        if (null == dream) {
            return false;
        }
        if (dream.isDone) {
            return requestItems(dreamId, InteractionKind.Epics, pendingEpics);
        } else {
            return requestItems(dreamId, InteractionKind.Likes, pendingLikes);
        }
    }

    /**
     * No pending map is involved, so each call sends a new request. The request is returned so the
     * caller can cancel it.
     */
    public CreateDreamRequest createDream(String title, String description, int category, String image, String video1Url, String video2Url, Location coordinates,
                                   Response.Listener<DreamSaveResponse> callbk, Response.ErrorListener errCallbk) {
        Assert.assertNotNull(callbk);
        Assert.assertNotNull(errCallbk);
        CreateDreamRequest req = CreateDreamRequest.createDream(title, description, category, image, video1Url, video2Url,
                coordinates, new DreamActionSuccessNotifier(this, callbk), new ErrorDelegate(this, errCallbk));
        App.enqueue(req);
        return req;
    }

    /**
     * Uses the same pending-slot pattern as requestItems, here for like, epic and completed status
     * changes. The error callback gets the dream id to report the failure against.
     */
    private boolean requestStatus(int dreamId, final LikeKind kind, final Map<Integer, Request> pendings) {
        Request dr = null;
        Integer key = dreamId;

        synchronized (dreamsById) {
            dr = pendings.get(key);
            if (null != dr) {
                return true;
            }
            dr = LikeDreamRequest.likeDream(dreamId,
                    kind,
                    new DreamResultCallback(this, pendings, key),
                    new PendingRequestErrorCallback(this, pendings, key, dreamId));
            pendings.put(key, dr);
        }
        Assert.assertNotNull(dr);

        App.enqueue(dr);
        return true;
    }

    /**
     * Not deduplicated. On success, ReplyPostCallback updates the stored dream and notifies
     * observers before it calls callbk.
     */
    public AddDreamItemRequest postReply(int dreamId, String content, DreamItemKind itemKind,
                                         Response.Listener<DreamResponse> callbk,
                                         Response.ErrorListener errCallbk) {
        Assert.assertNotNull(callbk);
        Assert.assertNotNull(errCallbk);

        AddDreamItemRequest req = AddDreamItemRequest.createDreamItem(
                dreamId, itemKind, content, new ReplyPostCallback(this, dreamId, itemKind, callbk), new ErrorForwardCallback(this, errCallbk));
        App.enqueue(req);
        return req;
    }

    /**
     * Sends a new request on every call, even if one for this dream is already in flight. Failures
     * are only logged.
     */
    public GetDreamRequest fetchDream(int dreamId) {
        GetDreamRequest req = GetDreamRequest.getDream(dreamId,
                new DreamLoadCallback(this, dreamId), new DreamLoadErrorLogger(this, dreamId));
        App.enqueue(req);
        return req;
    }

    /**
     * On success, the dream is removed from dreamsById and from every user and feed list, and
     * observers get the server's success flag. A failed request reports false.
     */
    public void deleteDream(int dreamId) {
        DeleteDreamRequest req = DeleteDreamRequest.deleteDream(dreamId,
                new DeleteSuccessCallback(this, dreamId), new DeleteErrorCallback(this));
        App.enqueue(req);
    }

    public boolean requestLike(int dreamId) {
        return requestStatus(dreamId, LikeKind.Like, pendingLikeStatus);
    }

    public boolean requestEpic(int dreamId) {
        return requestStatus(dreamId, LikeKind.Epic, pendingEpicStatus);
    }

    public boolean requestCompleted(int dreamId) {
        return requestStatus(dreamId, LikeKind.Completed, pendingCompletedStatus);
    }

    /**
     * True once a load of this user's dreams returned no more.
     */
    public boolean hasReachedEnd(int userId) {
        // An unknown user gets an empty cache created here, which reports false.
        return getDreamCache(userId).dirty;
    }

    public boolean hasReachedEnd(DreamFilter category, int page) {
        // Uses the same key as getFeedCache, so each Category page has its own end flag.
        return getFeedCache(category, page).dirty;
    }

    void notifyDreamUpdated(Dream dream) {
        // Every notify method calls setChanged first, because Observable.notifyObservers sends
        // nothing unless the object is marked as changed.
        setChanged();
        notifyObservers(new DreamResult(dream));
    }

    void notifyDreamError(Integer dreamId, String errorMessage) {
        setChanged();
        // The error payload carries the dream id and the message in place of a dream.
        notifyObservers(new DreamResult(dreamId.intValue(), errorMessage));
    }

    void notifyUserDreamsLoaded(Integer userId, List<Dream> dreams) {
        setChanged();
        notifyObservers(new DreamList(userId.intValue(), dreams));
    }

    void notifyUserDreamsError(Integer userId, String errorMessage) {
        setChanged();
        // Carries the user id and the message in place of a dream list.
        notifyObservers(new DreamList(userId.intValue(), errorMessage));
    }

    void notifyCategoryLoaded(DreamFilter category, List<Dream> dreams) {
        setChanged();
        notifyObservers(new DreamFeedResult(category, dreams));
    }

    void notifyCategoryError(DreamFilter category, String errorMessage) {
        setChanged();
        // Carries the filter and the message in place of a feed's dreams.
        notifyObservers(new DreamFeedResult(category, errorMessage));
    }

    /**
     * The payload class depends on the interaction kind. Likes and Epics share the ElikesList
     * payload.
     */
    void notifyListLoaded(Integer dreamId, InteractionKind kind, ArrayList<Contribution> items) {
        setChanged();
        switch (kind) {
            case Comments:
                notifyObservers(new CommentsList(dreamId.intValue(), items));
                break;
            case Helps:
                notifyObservers(new HelpsList(dreamId.intValue(), items));
                break;
            case Likes:
            case Epics:
                notifyObservers(new ElikesList(dreamId.intValue(), items));
                break;
        }
    }

    void notifyListError(Integer dreamId, InteractionKind kind, String errorMessage) {
        setChanged();
        switch (kind) {
            case Comments:
                notifyObservers(new CommentsList(dreamId.intValue(), errorMessage));
                break;
            case Helps:
                notifyObservers(new HelpsList(dreamId.intValue(), errorMessage));
                break;
            case Likes:
            case Epics:
                notifyObservers(new ElikesList(dreamId.intValue(), errorMessage));
                break;
        }
    }

    void notifyDeleteResult(boolean success) {
        setChanged();
        // Observers receive a Boolean: true only when a delete response reported success.
        notifyObservers(new Boolean(success));
    }

    // Re-declared here so the listeners of this package can flag a change
    @Override
    protected void setChanged() {
        super.setChanged();
    }
}
