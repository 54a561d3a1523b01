/*
 * Result of a dream feed request for a DreamFilter, holding either an error message or a list of
 * dreams.
 */
package com.welvaro.feeldreams.model;

import java.util.ArrayList;
import java.util.List;

import com.welvaro.feeldreams.net.dream.DreamFilter;

public class DreamFeedResult {

    /**
     * Attributes
     */
    private DreamFilter filter;
    private String error;
    private List<Dream> dreams;

    public DreamFeedResult(DreamFilter filter, String error) {
        this.filter = filter;
        // A null error becomes "Error", so the error form always has a message and leaves dreams
        // null.
        this.error = error != null ? error : "Error";
    }

    public DreamFeedResult(DreamFilter filter, List<Dream> dreams) {
        this.filter = filter;
        // A null list becomes empty, so the success form always returns a list and leaves error
        // null.
        this.dreams = dreams != null ? dreams : new ArrayList<Dream>();
    }

    /**
     * Accessors
     */
    public DreamFilter getFilter() {
        return filter;
    }

    public String getError() {
        return error;
    }

    public List<Dream> getDreams() {
        return dreams;
    }

}
