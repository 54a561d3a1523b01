/*
 * Stand-in for metadata-extractor's ExifIFD0Directory under its minified name
 * (com.c.c.c = com.drew.metadata.exif): wraps the real com.drew.metadata.exif.ExifIFD0Directory.
 */
package com.c.c.c;

import com.c.c.e_2;
import com.drew.metadata.MetadataException;
import com.drew.metadata.exif.ExifIFD0Directory;

public class d {
    private final ExifIFD0Directory directory;

    public d(ExifIFD0Directory directory) {
        this.directory = directory;
    }

    /** Whether the tag is present. */
    public boolean a(int tag) {
        return directory.containsTag(tag);
    }

    /** The tag's value as an int. */
    public int b(int tag) throws e_2 {
        try {
            return directory.getInt(tag);
        } catch (MetadataException e) {
            throw new e_2(e);
        }
    }
}
