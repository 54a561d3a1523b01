/*
 * Dream model parsed from a server JSON object, holding ids, texts, media links, flags, counters,
 * an author and contribution lists, on top of the ElapsedTimer base state. The JSON constructor
 * fills the scalar fields and the author, and drops the author unless User.isComplete holds.
 * isValid then checks the required ids and texts. copyFrom overwrites a dream of the same id in
 * place. getActiveEntries picks between the public and private help lists by isDone.
 */
package com.welvaro.feeldreams.model;

import android.net.Uri;

import java.util.ArrayList;

import junit.framework.Assert;

import org.json.JSONObject;

import com.welvaro.feeldreams.media.AppUtils;
import com.welvaro.feeldreams.timing.ElapsedTimer;

public class Dream extends ElapsedTimer {

    /**
     * Attributes
     */
    public int dreamId;
    public int ownerId;
    public int categoryId;
    public String dreamTitle;
    public String description;
    public Uri imageUrl;
    public String file1Url;
    public String file2Url;
    public boolean liked;
    public boolean epic;
    public int commentCount;
    public int likeCount;
    public int epicCount;
    public int helpCount;
    public boolean isPublic;
    public boolean isDone;
    public User author;

    public ArrayList<Contribution> helpList;
    public ArrayList<Contribution> commentList;
    public ArrayList<Contribution> publicHelps;
    public ArrayList<Contribution> privateHelps;

    /**
     * Copy everything from a dream with the same id
     *
     * @param other Dream to copy from
     */
    public void copyFrom(Dream other) {
        Assert.assertNotNull(other);
        // Both dreams must carry the same id, so copying never changes which dream this object
        // stands for.
        Assert.assertTrue(dreamId == other.dreamId);
        // The ElapsedTimer base state is copied first, then every field below.
        super.copyFrom(other);
        ownerId = other.ownerId;
        categoryId = other.categoryId;
        dreamTitle = other.dreamTitle;
        description = other.description;
        imageUrl = other.imageUrl;
        file1Url = other.file1Url;
        file2Url = other.file2Url;
        liked = other.liked;
        epic = other.epic;
        commentCount = other.commentCount;
        likeCount = other.likeCount;
        epicCount = other.epicCount;
        helpCount = other.helpCount;
        isPublic = other.isPublic;
        isDone = other.isDone;
        author = other.author;
        // The four lists are shared by reference, not copied, so later changes made through either
        // dream show in both.
        helpList = other.helpList;
        commentList = other.commentList;
        publicHelps = other.publicHelps;
        privateHelps = other.privateHelps;
    }

    /**
     * Construct from JSON
     *
     * @param json JSON object
     */
    public Dream(JSONObject json) {
        // A null JSON leaves all fields at Java defaults: ids are 0 and texts are null, so isValid
        // fails on the null title.
        if (json != null) {
            // Missing ids use the -1 passed as fallback, which isValid rejects, while missing
            // counters below fall back to 0.
            dreamId = AppUtils.getJsonInt(json, "id", -1);
            ownerId = AppUtils.getJsonInt(json, "user_id", -1);
            categoryId = AppUtils.getJsonInt(json, "dreams_category_id", -1);
            dreamTitle = AppUtils.getJsonString(json, "title");
            description = AppUtils.getJsonString(json, "text");
            imageUrl = AppUtils.getJsonUri(json, "image_url");
            file1Url = AppUtils.getJsonString(json, "file1_url");
            file2Url = AppUtils.getJsonString(json, "file2_url");
            liked = json.optBoolean("like");
            epic = json.optBoolean("epic");
            commentCount = AppUtils.getJsonInt(json, "comments", 0);
            likeCount = AppUtils.getJsonInt(json, "likes", 0);
            epicCount = AppUtils.getJsonInt(json, "epics", 0);
            helpCount = AppUtils.getJsonInt(json, "helps", 0);
            // public and status arrive as integers, and only the value 1 counts as true, so 0, 2
            // or a missing key give false.
            isPublic = AppUtils.getJsonInt(json, "public", 0) == 1;
            isDone = AppUtils.getJsonInt(json, "status", 0) == 1;
            // optJSONObject yields null when "user" is absent; User then keeps null lists and
            // fails isComplete below.
            author = new User(json.optJSONObject("user"));

            // Erase the user if it doesn't have all values
            if (!author.isComplete()) {
                // Callers must handle a null author for any dream whose embedded user lacks a
                // required field.
                author = null;
            }
        }
    }

    /**
     * @return Is the object valid (has all serializable attributes)?
     */
    public boolean isValid() {
        // Zero passes these checks, so only negative ids such as the -1 fallback, or a null title
        // or text, make the dream invalid.
        return (dreamId >= 0 && ownerId >= 0 && categoryId >= 0 && dreamTitle != null && description != null);
    }

    /**
     * @return Active entries of the list.
     */
    public ArrayList<Contribution> getActiveEntries() {
        // Done dreams give publicHelps and open ones give privateHelps; either may be null because
        // the constructor never sets these lists.
        return isDone ? publicHelps : privateHelps;
    }
}
