/*
 * Stand-in for metadata-extractor's MetadataException under its minified name (com.c.c =
 * com.drew.metadata): carries the real com.drew.metadata.MetadataException as its cause.
 */
package com.c.c;

public class e_2 extends Exception {

    public e_2(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
