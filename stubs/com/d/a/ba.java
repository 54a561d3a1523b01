/*
 * Stand-in for Picasso's RequestCreator under its minified name: wraps the real
 * com.squareup.picasso.RequestCreator. Keep every a(...) overload: a missing one would silently bind
 * to a(Object).
 */
package com.d.a;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

public class ba {
    private final RequestCreator request;

    ba(RequestCreator request) {
        this.request = request;
    }

    /** Placeholder drawable. */
    public ba a(int placeholderResId) {
        request.placeholder(placeholderResId);
        return this;
    }

    /** Error drawable. */
    public ba b(int errorResId) {
        request.error(errorResId);
        return this;
    }

    /** Resize to the given dimension resources. */
    public ba a(int targetWidthResId, int targetHeightResId) {
        request.resizeDimen(targetWidthResId, targetHeightResId);
        return this;
    }

    public ba c() {
        request.centerCrop();
        return this;
    }

    /** Fit to the target view. */
    public ba a() {
        request.fit();
        return this;
    }

    public ba a(bi transformation) {
        request.transform(new Transformation() {
            @Override
            public Bitmap transform(Bitmap source) {
                return transformation.a(source);
            }

            @Override
            public String key() {
                return transformation.a();
            }
        });
        return this;
    }

    /** Tag. */
    public ba a(Object tag) {
        request.tag(tag);
        return this;
    }

    public void a(ImageView target) {
        request.into(target);
    }

    public void a(ImageView target, m callback) {
        request.into(target, new Callback() {
            @Override
            public void onSuccess() {
                callback.a();
            }

            @Override
            public void onError() {
                callback.b();
            }
        });
    }
}
