package com.welvaro.feeldreams.views;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap helpers. Each one leaves its source untouched and returns a new bitmap, which callers
 * rely on when they recycle the source right after.
 */
public class BitmapUtils {

    /**
     * Fits the bitmap inside maxWidth x maxHeight, keeping its aspect ratio.
     */
    public static Bitmap scaleBitmap(Bitmap source, int maxWidth, int maxHeight) {
        float scale = Math.min((float) maxWidth / source.getWidth(), (float) maxHeight / source.getHeight());
        int width = Math.max(1, Math.round(source.getWidth() * scale));
        int height = Math.max(1, Math.round(source.getHeight() * scale));
        return draw(source, new Rect(0, 0, source.getWidth(), source.getHeight()), width, height);
    }

    /**
     * Crops the centre of the bitmap to the aspect ratio of width x height and scales it to that
     * size.
     */
    public static Bitmap resizeBitmap(Bitmap source, int width, int height) {
        float scale = Math.max((float) width / source.getWidth(), (float) height / source.getHeight());
        int cropWidth = Math.min(source.getWidth(), Math.round(width / scale));
        int cropHeight = Math.min(source.getHeight(), Math.round(height / scale));
        int left = (source.getWidth() - cropWidth) / 2;
        int top = (source.getHeight() - cropHeight) / 2;
        return draw(source, new Rect(left, top, left + cropWidth, top + cropHeight), width, height);
    }

    /**
     * JPEG bytes of the bitmap, at the quality the app uploads with.
     */
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return out.toByteArray();
    }

    private static Bitmap draw(Bitmap source, Rect from, int width, int height) {
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(source, from, new Rect(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }
}
