package com.welvaro.feeldreams.requests;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import com.b.a.a.j;
import com.b.a.a.q;
import com.b.a.ad;
import com.b.a.n;
import com.b.a.w;
import com.b.a.x;
import com.b.a.y;
import com.welvaro.feeldreams.media.AppUtils;
import com.welvaro.feeldreams.views.CenteredIconButton;

import junit.framework.Assert;

public class AvatarRequest extends q {

    private int size;

    public AvatarRequest(String url, int size, y<String> listener, x errorListener) {
        super(url, listener, errorListener);
        Assert.assertTrue(size > 0);
        this.size = size;
    }

    @Override
    protected w a(n response) {
        AppUtils.assertBackgroundThread();
        byte[] rawData = response.b;
        if (rawData == null || rawData.length < 1) {
            return w.a(new ad("Didn't retrieve valid avatar data"));
        }

        Bitmap decodedBitmap = BitmapFactory.decodeByteArray(rawData, 0, rawData.length);
        if (decodedBitmap == null) {
            Log.e("AvatarRequest", "Could not decode avatar data, ignoring!");
            return w.a(new ad("Could not decode avatar data"));
        }

        Bitmap croppedAvatar = CenteredIconButton.resizeBitmap(decodedBitmap, size, size);
        decodedBitmap.recycle();

        // Falls back to the downloaded bytes when the resized bitmap yields no data
        byte[] finalRawData = CenteredIconButton.bitmapToBytes(croppedAvatar);
        if (finalRawData == null || finalRawData.length <= 0) {
            finalRawData = rawData;
        }

        String data = Base64.encodeToString(finalRawData, Base64.NO_WRAP);
        if (data == null || data.length() <= finalRawData.length) {
            Log.e("AvatarRequest", "Avatar bytes could not be encoded");
            return w.a(new ad("Avatar could not be encoded"));
        }
        return w.a(data, j.a(response));
    }
}
