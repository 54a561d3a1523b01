/*
 * Stand-in for metadata-extractor's Metadata (its minified name never appears in the app): wraps the
 * real com.drew.metadata.Metadata. The app asks it only for the EXIF IFD0 directory.
 */
package com.c.c;

import com.c.c.c.d;
import com.drew.metadata.exif.ExifIFD0Directory;

public class Metadata {
    private final com.drew.metadata.Metadata metadata;

    public Metadata(com.drew.metadata.Metadata metadata) {
        this.metadata = metadata;
    }

    /** The first EXIF IFD0 directory, or null when the image has none. */
    public d a(Class<d> type) {
        ExifIFD0Directory directory = metadata.getFirstDirectoryOfType(ExifIFD0Directory.class);
        return directory == null ? null : new d(directory);
    }
}
