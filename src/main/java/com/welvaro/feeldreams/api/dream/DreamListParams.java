/*
 * Request bodies for paged dream lists, either one user's dreams or a feed picked by a
 * DreamFilter. Both ask for 15 items per request and send "skip" only when it is positive; the
 * filter form adds keys for the chosen filter alone.
 */
package com.welvaro.feeldreams.api.dream;

import android.location.Location;

import com.welvaro.feeldreams.api.ApiParams;
import com.welvaro.feeldreams.net.dream.DreamFilter;

import org.json.JSONException;
import org.json.JSONObject;

public class DreamListParams extends ApiParams {
    public DreamListParams(int userId, int skip) throws JSONException {

        if (userId < 1)
            throw new IllegalArgumentException("Invalid userId parameter");

        put("user_id", userId);
        put("max", 15);

        // For example skip 30 adds "skip": 30, while skip 0 sends no skip key at all.
        if (skip > 0)
            put("skip", skip);

    }


    public DreamListParams(DreamFilter filter,
                           int skip,
                           Location location,
                           int categoryId, int userId) throws JSONException {
        // Near needs a location and Following a user id of 1 or more; other filters accept any
        // value for these arguments.
        if (filter == DreamFilter.Near && location == null)
            throw new IllegalArgumentException("Near requests require a location");

        if (filter == DreamFilter.Following && userId < 1)
            throw new IllegalArgumentException("Follow requests require a positive user id");

        // Epic feeds ask for status 1 and attach a nested "epics" object holding an operator, a
        // threshold string and a sort order.
        if (filter == DreamFilter.Epic) {
            put("status", 1);
            JSONObject epicJsonObj = new JSONObject();
            epicJsonObj.put("operator", ">");
            epicJsonObj.put("epics", "-1");
            epicJsonObj.put("order_by", "desc");
            put("epics", epicJsonObj);
        }

        put("max", 15);
        put("fill_users", 1);

        if (skip > 0)
            put("skip", skip);

        if (filter == DreamFilter.Near && location != null) {
            put("latitude", location.getLatitude());
            put("longitude", location.getLongitude());
        }

        // categoryId is sent as given, with no range check, and only for the Category filter.
        if (filter == DreamFilter.Category)
            put("dreams_category_id", categoryId);

        if (filter == DreamFilter.Following) {
            put("user_id", userId);
            put("following", true);
        }
    }

    /**
     * Both factories log any exception and return null.
     */
    public static DreamListParams create(DreamFilter filter,
                                         int skip,
                                         Location location,
                                         int categoryId, int userId) {
        try {
            return new DreamListParams(filter, skip, location, categoryId, userId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static DreamListParams create(int userId, int skip) {
        try {
            return new DreamListParams(userId, skip);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
