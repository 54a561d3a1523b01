package com.welvaro.feeldreams.model;

import junit.framework.Assert;

/**
 * Wraps a loaded dream. It never holds null, because the constructor asserts it.
 */
public class DreamRef {

    /**
     * Attributes
     */
    private Dream dream;

    /**
     * Construct a successful result
     * @param dream Loaded dream object
     */
    public DreamRef(Dream dream) {
        Assert.assertNotNull(dream);
        this.dream = dream;
    }

    public Dream getDream() {
        return dream;
    }
}
