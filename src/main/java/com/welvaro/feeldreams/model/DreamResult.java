package com.welvaro.feeldreams.model;

import junit.framework.Assert;

/**
 * Outcome of loading one dream. A failure keeps the requested id and an error, and a success keeps
 * the dream.
 */
public class DreamResult {

    /**
     * Attributes
     */
    private int resultId;
    private String error;
    private Dream dream;

    /**
     * Construct a failed result
     * @param resultId Id of the dream in the request
     * @param error Error message
     */
    public DreamResult(int resultId, String error) {
        this.resultId = resultId;
        this.error = error != null ? error : "Error";
    }

    /**
     * Construct a successful result
     * @param dream Loaded dream object
     */
    public DreamResult(Dream dream) {
        Assert.assertNotNull(dream);
        // The id comes from the loaded dream, so it always equals dream.dreamId.
        this.resultId = dream.dreamId;
        this.dream = dream;
    }

    public Dream getDream() {
        return dream;
    }
}
