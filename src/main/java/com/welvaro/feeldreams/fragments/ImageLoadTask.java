/*
 * Loads a picked image on a background thread, scales it to the new-dream image dimensions and
 * hands it back to NewDreamStep3Fragment. doInBackground keeps the bitmap in a field and returns
 * null on success or an error string on failure. onPostExecute runs on the main thread and clears
 * the fragment's progress display and imageTask. It then either stores the bitmap in
 * fragment.image or shows a message through dreamCreateView.
 */
package com.welvaro.feeldreams.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.welvaro.feeldreams.R;
import com.welvaro.feeldreams.media.AppUtils;
import com.welvaro.feeldreams.views.BitmapUtils;

import java.io.IOException;

import junit.framework.Assert;

class ImageLoadTask extends AsyncTask<Uri, Void, String> {

    final NewDreamStep3Fragment fragment;

    /**
     * Written by loadBitmap on the background thread and read by showResult on the main thread
     * after the task finishes.
     */
    Bitmap bitmap;
    Context context;
    Uri imageUri;

    @Override
    protected String doInBackground(Uri... args) {
        return loadBitmap(args);
    }

    @Override
    protected void onPostExecute(String result) {
        showResult(result);
    }

    /**
     * Constructor for image load task.
     * @param activity
     * @param context
     */
    ImageLoadTask(NewDreamStep3Fragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    /**
     * Load an image inside an async task.
     * @param args
     * @return null for success or an error message
     */
    protected String loadBitmap(Uri... args) {
        Bitmap bitmapNew = null;
        String error = null;

        AppUtils.assertBackgroundThread();

        // Exactly one URI is expected, as passed by NewDreamStep3Fragment.startImageLoad.
        Assert.assertTrue(args.length == 1);

        imageUri = args[0];
        Assert.assertNotNull(imageUri);
        final Resources res = context.getResources();
        final int imgWidth = (int) res.getDimension(R.dimen.new_dream_image_width);
        final int imgHeight = (int) res.getDimension(R.dimen.new_dream_image_height);

        try {
            bitmapNew = AppUtils.loadScaledBitmap(context,
                    imageUri, imgWidth, imgHeight);
        } catch (IOException e) {
            e.printStackTrace();
            return "Error: " + e.getLocalizedMessage();

        } catch (OutOfMemoryError e) {
            // getLocalizedMessage can be null here. With bitmap still unset, showResult then falls
            // back to the image-too-big message.
            return e.getLocalizedMessage();
        }

        // A cancel at either check turns the result into a non-null error, so the bitmap is never
        // published.
        if (isCancelled()) {
            error = "";
        }
        else {

            try {
                // Smaller than the target in both dimensions: keep as is
                if (imgWidth > bitmapNew.getWidth() &&
                        imgHeight > bitmapNew.getHeight()) {

                }
                else {
                    Bitmap temp = BitmapUtils.scaleBitmap(
                            bitmapNew, imgWidth, imgHeight);
                    bitmapNew.recycle();
                    bitmapNew = temp;
                }

            } catch (OutOfMemoryError e) {
                return e.getLocalizedMessage();
            }

            if (isCancelled()) {
                error = "";
            }
            else {
                bitmap = bitmapNew;
            }
        }

        return error;
    }

    /**
     * Handle the result of the image load on the UI thread.
     * @param error
     */
    protected void showResult(String error) {

        super.onPostExecute(error);

        AppUtils.assertMainThread();

        fragment.setProgressVisible(false);
        fragment.imageTask = null;

        // Success needs both a bitmap and a null error.
        if (bitmap != null && error == null) {
            fragment.image = bitmap;

        } else {
            if (fragment.dreamCreateView != null) {
                if (error == null) {
                    fragment.dreamCreateView.showMessage(
                            fragment.getString(R.string.image_too_big_toast));
                }
                else {
                    fragment.dreamCreateView.showMessage(error);
                }
            }
            else {
                Log.d("NewDreamStep3Fragment", "Got error but nowhere to report! " + error);
            }
        }
    }
}
