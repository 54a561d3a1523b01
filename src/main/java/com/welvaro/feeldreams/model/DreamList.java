/*
 * Dream list result keyed by a list id, holding either an error or dreams.
 */
package com.welvaro.feeldreams.model;

import java.util.List;

import junit.framework.Assert;

public class DreamList {

    /**
     * Attributes
     */
    private int listId;
    private String error;
    private List<Dream> dreams;

    public DreamList(int listId, String error) {
        this.listId = listId;
        // A null error is replaced by "Error", so getError is non-null exactly in the failure
        // form.
        this.error = error != null ? error : "Error";
    }

    public DreamList(int listId, List<Dream> dreams) {
        // The success form requires a non-null list.
        Assert.assertNotNull(dreams);
        this.listId = listId;
        this.dreams = dreams;
    }

    /**
     * Accessors
     */
    public int getListId() {
        return listId;
    }

    public String getError() {
        return error;
    }

}
