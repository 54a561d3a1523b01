/*
 * Downloads an image, decodes it, scales it to a square of the requested edge length and gives the
 * listener a single-line Base64 string of the result instead of the raw body. The work happens in
 * parseNetworkResponse on a Volley worker thread. An empty body, an undecodable image or a failed
 * encoding becomes a VolleyError, so only the error listener fires.
 */
package com.welvaro.feeldreams.requests;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.welvaro.feeldreams.media.AppUtils;
import com.welvaro.feeldreams.views.BitmapUtils;

import junit.framework.Assert;

public class AvatarRequest extends StringRequest {

    /**
     * Edge length in pixels used for both the width and the height of the delivered avatar; the
     * constructor requires it to be positive.
     */
    private int size;

    public AvatarRequest(String url, int size, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
        Assert.assertTrue(size > 0);
        this.size = size;
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        AppUtils.assertBackgroundThread();
        byte[] rawData = response.data;
        if (rawData == null || rawData.length < 1) {
            return Response.error(new VolleyError("Didn't retrieve valid avatar data"));
        }

        Bitmap decodedBitmap = BitmapFactory.decodeByteArray(rawData, 0, rawData.length);
        if (decodedBitmap == null) {
            Log.e("AvatarRequest", "Could not decode avatar data, ignoring!");
            return Response.error(new VolleyError("Could not decode avatar data"));
        }

        Bitmap croppedAvatar = BitmapUtils.resizeBitmap(decodedBitmap, size, size);
        decodedBitmap.recycle();

        // Falls back to the downloaded bytes when the resized bitmap yields no data
        byte[] finalRawData = BitmapUtils.bitmapToBytes(croppedAvatar);
        if (finalRawData == null || finalRawData.length <= 0) {
            finalRawData = rawData;
        }

        // NO_WRAP keeps the string on one line. Base64 turns every 3 bytes into 4 characters, so 3
        // bytes give 4 characters and any non-empty input yields a longer string. A result no
        // longer than the byte count is therefore treated as a failed encoding.
        String data = Base64.encodeToString(finalRawData, Base64.NO_WRAP);
        if (data == null || data.length() <= finalRawData.length) {
            Log.e("AvatarRequest", "Avatar bytes could not be encoded");
            return Response.error(new VolleyError("Avatar could not be encoded"));
        }
        return Response.success(data, HttpHeaderParser.parseCacheHeaders(response));
    }
}
