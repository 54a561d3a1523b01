/*
 * Generic request result with an id and either an error message or a list of items; CommentsList
 * and HelpsList build on it.
 */
package com.welvaro.feeldreams.model;

import java.util.ArrayList;

import junit.framework.Assert;

public class ResultList<T> {
    /**
     * Attributes
     */
    private int resultId;
    private String error;
    private ArrayList<T> items;

    public ResultList(int resultId, String error) {
        this.resultId = resultId;
        // A null error becomes "Error", so the error form always has a message and null items.
        this.error = error != null ? error : "Error";
    }

    public ResultList(int resultId, ArrayList<T> items) {
        // Success needs a non-null list, which may be empty, and leaves error null.
        Assert.assertNotNull(items);
        this.resultId = resultId;
        this.items = items;
    }

    /**
     * Accessors
     */
    public int getResultId() {
        return resultId;
    }

    public String getError() {
        return error;
    }

    public ArrayList<T> getItems() {
        return items;
    }

}
