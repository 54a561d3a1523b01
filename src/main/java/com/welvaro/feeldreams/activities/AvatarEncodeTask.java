package com.welvaro.feeldreams.activities;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

import com.welvaro.feeldreams.R;
import com.welvaro.feeldreams.logic.CircleTransform;
import com.welvaro.feeldreams.media.AppUtils;
import com.welvaro.feeldreams.views.BitmapUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import junit.framework.Assert;

/** Background task to load and scale a picked image, build its circular preview and convert it to base64. */
class AvatarEncodeTask extends AsyncTask<Uri, Void, String> {

    /**
     * Set from the single Uri given to encodeAvatar, which requires exactly one.
     */
    Uri imageUri;
    /**
     * Holds the circular preview for showResult. Inside encodeAvatar a local of the same name
     * hides this field, so only the final this.scaledBitmap assignment sets it.
     */
    Bitmap       scaledBitmap;
    final EditProfileActivity activity;
    Context      context;

    @Override
    protected String doInBackground(Uri[] params) {
        return encodeAvatar(params);
    }

    @Override
    protected void onPostExecute(String result) {
        showResult(result);
    }

    /**
     * context supplies resources and image loading. activity receives the encoded string and the
     * preview.
     */
    AvatarEncodeTask(EditProfileActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    /**
     * Loads and scales the image, builds the circular preview and stores the base64 JPEG in the activity.
     * @return null on success, an empty string when cancelled, error message otherwise
     */
    protected String encodeAvatar(Uri... params) {
        AppUtils.assertBackgroundThread();
        Assert.assertTrue(params.length == 1);

        imageUri = params[0];
        Assert.assertNotNull(imageUri);

        String imageUrl;
        Bitmap bitmap, scaledBitmap, avatarBitmap;

        byte[] jpegBytes;
        ByteArrayOutputStream baos;
        Resources res = context.getResources();

        int maxWidth, maxHeight;

        // When activity.editingBackground is set, the limits come from the background dimensions. Otherwise
        // the square avatar limit is used for both sides.
        if (activity.editingBackground) {
            maxWidth = (int)res.getDimension(R.dimen.limit_background_w);
        } else {
            maxWidth = (int)res.getDimension(R.dimen.limit_avatar_size);
        }
        
        if (activity.editingBackground) {
            maxHeight = (int)res.getDimension(R.dimen.limit_background_h);
        } else {
            maxHeight = (int)res.getDimension(R.dimen.limit_avatar_size);
        }

        // load the bitmap scaled to a reasonable size
        try {

			bitmap = AppUtils.loadScaledBitmap(context, imageUri, maxWidth, maxHeight);

        } catch (IOException ioe) {

            ioe.printStackTrace();
            
            return "Error: "+ioe.getLocalizedMessage();

        } catch (OutOfMemoryError oome) {

            return oome.getLocalizedMessage();

        }


        // An empty string marks cancellation. A cancelled AsyncTask calls onCancelled instead of
        // onPostExecute, so showResult does not get it.
        if (isCancelled()) {
            return "";
        }

        // only scale down when the bitmap is not already smaller than the limits
        try {
            // Scales when either side reaches its limit. A bitmap smaller than both limits is kept
            // unchanged.
            if (maxWidth <= bitmap.getWidth() || maxHeight <= bitmap.getHeight()) {
            
                scaledBitmap = BitmapUtils.scaleBitmap(bitmap, maxWidth, maxHeight);

                bitmap.recycle();

            } else {
                scaledBitmap = bitmap;
            }

            // From here on, bitmap is the size-limited image. It is what gets compressed and
            // stored, not the circular preview.
            bitmap = scaledBitmap;


        } catch (OutOfMemoryError oome) {
            return oome.getLocalizedMessage();
        }

        // make circular version of the avatar
        if (isCancelled()) {
            return "";
        }

        try {

            // The preview is always avatar sized, even when a background is being encoded.
            int avatarSize = (int) context.getResources().getDimension(R.dimen.limit_avatar_size);

            scaledBitmap = BitmapUtils.scaleBitmap(bitmap, avatarSize, avatarSize);

            avatarBitmap = CircleTransform.createCircleBitmap(scaledBitmap, true);

        } catch (OutOfMemoryError oome) {
            return oome.getLocalizedMessage();
        }

        // compress as jpeg
        if (isCancelled()) {
            return "";
        }

        try {
            baos = new ByteArrayOutputStream();
            // JPEG quality 85. Closing a ByteArrayOutputStream does nothing, but it declares
            // IOException, hence the catch below.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, baos);
            jpegBytes = baos.toByteArray();
            baos.close();
            bitmap.recycle();
        } catch (OutOfMemoryError oome) {

            return oome.getLocalizedMessage();

        } catch (IOException ioe) {

            ioe.printStackTrace();

            return ioe.getLocalizedMessage();

        }

        // encode jpeg as base64
        if (isCancelled()) {
            return "";
        }

        try {
            // NO_WRAP gives one line with no line breaks.
            imageUrl = Base64.encodeToString(jpegBytes, Base64.NO_WRAP);
            if (imageUrl == null) {
                Log.d("EditProfileActivity", "Error encoding base64");
                return "Error";
            }
        } catch (OutOfMemoryError oome) {
            return oome.getLocalizedMessage();
        }

        if (isCancelled()) {
            return "";
        }

        // The same flag that chose the limits decides which activity field gets the result.
        if (activity.editingBackground) {

            activity.backgroundUrl = imageUrl;

        } else {
            
            activity.avatarUrl = imageUrl;

        }

        // stash bitmap to display when this task is done
        this.scaledBitmap = avatarBitmap;

        // null means success. showResult then shows the preview.
        return null;
    }

    /**
     * Runs on the main thread and clears activity.avatarTask. A null result with no preview shows
     * the image-too-big message. Any other non-null result is shown as text.
     */
    protected void showResult(String encodeError) {
        super.onPostExecute(encodeError);

        AppUtils.assertMainThread();

        activity.showProgress(false);
        activity.avatarTask = null;

        if (scaledBitmap != null && encodeError == null) {

            if (activity.editingBackground) {
                activity.backgroundImage.setImageBitmap(scaledBitmap);
            } else {
                activity.avatarImage.setImageBitmap(scaledBitmap);
            }

        } else {

            if (encodeError == null) {
                activity.showMessage(activity.getString(R.string.image_too_big_toast));
            } else {
                activity.showMessage(encodeError);
            }
        }
    }
}
