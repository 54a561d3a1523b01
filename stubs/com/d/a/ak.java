/*
 * Stand-in for Picasso under its minified name (com.d.a = com.squareup.picasso): hands on to the real
 * com.squareup.picasso.Picasso. Loaded URLs go through standin.Hosts.
 */
package com.d.a;

import android.content.Context;
import android.net.Uri;

import com.squareup.picasso.Picasso;

import standin.Hosts;

public class ak {
    private final Picasso picasso;

    private ak(Picasso picasso) {
        this.picasso = picasso;
    }

    /** The shared loader. */
    public static ak a(Context context) {
        return new ak(Picasso.with(context));
    }

    public ba a(Uri uri) {
        String url = uri == null ? null : uri.toString();
        String rewritten = Hosts.rewrite(url);
        return new ba(picasso.load(rewritten == null || rewritten.equals(url) ? uri : Uri.parse(rewritten)));
    }

    public ba a(String url) {
        return new ba(picasso.load(Hosts.rewrite(url)));
    }

    public ba a(int resourceId) {
        return new ba(picasso.load(resourceId));
    }
}
