/*
 * Stand-in for Picasso's Transformation under its minified name.
 */
package com.d.a;

import android.graphics.Bitmap;

public interface bi {
    /** Transforms the bitmap. */
    Bitmap a(Bitmap source);

    /** The key that tells this transformation apart in the cache. */
    String a();
}
