/*
 * Crops a bitmap to its centred square and paints it through a shader into a new ARGB_8888 bitmap
 * as a circle that fills that square. It can be used as a Picasso transformation or called
 * statically. One shared instance is created when the class loads.
 */
package com.welvaro.feeldreams.logic;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public class CircleTransform implements Transformation {
    private static CircleTransform instance;

    static {
        instance = new CircleTransform();
    }

    @Override
    public String key() {
        return "circle()";
    }

    @Override
    public Bitmap transform(Bitmap bitmap) {
        return createCircleBitmap(bitmap, true);
    }

    public static Bitmap createCircleBitmap(Bitmap source, boolean disposeSource) {
        int size = Math.min(source.getWidth(), source.getHeight());
        // Offsets centre the crop: a 300x200 source gives size 200, x 50 and y 0.
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        Bitmap squared = source;
        // An already square source is drawn directly, with no intermediate crop.
        if (source.getWidth() != size || source.getHeight() != size) {
            squared = Bitmap.createBitmap(source, x, y, size, size);
        }
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        BitmapShader shader = new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);
        // The circle's centre and radius use integer halves, so an odd size of 201 gives a centre
        // and radius of 100.
        new Canvas(bitmap).drawCircle((float) (size / 2), (float) (size / 2), (float) (size / 2), paint);
        // With disposeSource set, the source is recycled, and so is any intermediate square crop;
        // a crop that is the source itself is recycled only once.
        if (disposeSource && bitmap != source) {
            source.recycle();
        }
        if (!(!disposeSource || squared == bitmap || squared == source)) {
            squared.recycle();
        }
        return bitmap;
    }

    public static CircleTransform getInstance() {
        return instance;
    }
}
