/*
 * Stand-in for metadata-extractor's ImageProcessingException under its minified name: carries the
 * real com.drew.imaging.ImageProcessingException as its cause.
 */
package com.c.a;

public class d_2 extends Exception {

    d_2(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
