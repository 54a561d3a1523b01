/*
 * Stand-in for metadata-extractor's ImageMetadataReader under its minified name
 * (com.c.a = com.drew.imaging): hands on to the real com.drew.imaging.ImageMetadataReader.
 */
package com.c.a;

import com.c.c.Metadata;
import com.drew.imaging.ImageMetadataReader;
import com.drew.imaging.ImageProcessingException;

import java.io.IOException;
import java.io.InputStream;

public class c_2 {

    private c_2() {
    }

    /** Reads the metadata of an image stream. */
    public static Metadata a(InputStream in) throws d_2, IOException {
        try {
            return new Metadata(ImageMetadataReader.readMetadata(in));
        } catch (ImageProcessingException e) {
            throw new d_2(e);
        }
    }
}
