/*
 * Static helpers shared across screens: typed view lookup, thread assertions, lenient JSON readers
 * that return a default or null instead of throwing, list-footer show, hide and error handling, an
 * image-picker launcher, bitmap loading with downsampling and EXIF orientation correction, and
 * YouTube id extraction and URL building. loadScaledBitmap drives the image path: it decodes
 * bounds, asks calculateInSampleSize for a power-of-two factor, decodes, then reads orientation
 * through getExifOrientation and applies a matrix. The JSON readers build on getJsonString and
 * getJsonDouble. The only shared state is the per-thread date format and the lazily compiled
 * YouTube patterns.
 */
package com.welvaro.feeldreams.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.location.Location;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.drew.imaging.ImageMetadataReader;
import com.drew.imaging.ImageProcessingException;
import com.drew.metadata.MetadataException;
import com.drew.metadata.exif.ExifIFD0Directory;
import com.welvaro.feeldreams.R;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import junit.framework.Assert;

import lombok.SneakyThrows;

import org.json.JSONObject;

public class AppUtils {

    /**
     * The cast is unchecked, so a view of the wrong type fails with ClassCastException where the
     * caller assigns the result, not inside this method.
     */
    public static <T> T findView(View parent, int id) {
        return (T) parent.findViewById(id);
    }

    public static <T> T findView(Activity activity, int id) {
        return (T) activity.findViewById(id);
    }

    public static String toHex(byte[] bytes) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xff turns the signed byte into 0..255, and the zero pad keeps two
            // digits per byte, so byte -1 gives "ff" and byte 5 gives "05".
            int intVal = bytes[i] & 0xff;
            if (intVal < 0x10) sb.append("0");
            sb.append(Integer.toHexString(intVal));
        }
        return sb.toString();
    }

    public static void assertMainThread() {
        // myLooper() is null on a thread without a looper, which still counts as not being the
        // main thread; a failed check throws the JUnit assertion error.
        Assert.assertTrue(Looper.myLooper() == Looper.getMainLooper());
    }

    public static void assertBackgroundThread() {
        Assert.assertTrue(Looper.myLooper() != Looper.getMainLooper());
    }

    public static void hideKeyboard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static String getJsonString(JSONObject json, String key) {
        // isNull is true both for a missing key and for JSON null, so either case yields an empty
        // string rather than the text "null".
        if (json.isNull(key)) {
            return "";
        }
        return json.optString(key, "");
    }

    public static Uri getJsonUri(JSONObject json, String key) {
        Uri uri = null;
        String uriString = getJsonString(json, key);
        // An empty or absent value yields null without attempting a parse.
        if (uriString.length() >= 1) {
            try {
                uri = Uri.parse(uriString);
            } catch (Exception ex) {
                Log.d("Utils", "Could not parse uri " + uriString);
            }
        }
        return uri;
    }

    public static int getJsonInt(JSONObject json, String key, int defaulValue) {
        try {
            // Integer.decode accepts hex and octal prefixes, so "0x1F" gives 31 and "010" gives 8;
            // a missing key gives an empty string, which fails to parse and returns the default.
            return Integer.decode(json.optString(key));
        } catch (NumberFormatException ignored) {
            return defaulValue;
        }
    }

    public static double getJsonDouble(JSONObject json, String key, double defaulValue) {
        try {
            return Double.parseDouble(json.optString(key));
        } catch (NumberFormatException ignored) {
            return defaulValue;
        }
    }

    public static Location getJsonLocation(JSONObject json, String latitudeKey, String longitudeKey) {
        Location location = null;
        // 666 is the missing-value marker: real coordinates stay within ±180, so a value above 600
        // can only be the fallback, and the location is rejected if either coordinate is absent or
        // unparsable.
        double day = 666;
        double latitude = getJsonDouble(json, latitudeKey, day);
        double longitude = getJsonDouble(json, longitudeKey, day);
        if (latitude > 600 || longitude > 600) {
            return null;
        }
        location = new Location("json");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    /**
     * Each thread gets its own SimpleDateFormat instance, because a single instance must not be
     * shared between threads.
     */
    private static ThreadLocal<SimpleDateFormat> dateFormat = new ThreadLocalDateFormat();

    public static Date getJsonDate(JSONObject json, String key) {
        try {
            // A missing key becomes an empty string, which fails to parse, so absent and malformed
            // dates both come back as null after a printed stack trace.
            return dateFormat.get().parse(getJsonString(json, key));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void hideFooter(View footer) {
        assertMainThread();
        if (footer != null) {
            // The negative top padding collapses the footer as well as hiding it; showFooter
            // resets the padding to zero when it makes the footer visible again.
            footer.setPadding(0, -500, 0, 0);
            footer.setVisibility(View.GONE);
        }
    }

    public static void showFooterError(View footer, String err) {
        Assert.assertNotNull(err);
        if (footer == null) {
            Log.d("Utils", "Attempt to notify error '" + err + "' but there is no footer");
            return;
        }
        // hide progress
        ProgressBar load = findView(footer, R.id.progress_bar);
        load.setVisibility(View.GONE);
        // error message
        TextView text = findView(footer, R.id.error_text);
        // When err equals this exact literal, the progress bar is still hidden but the text view
        // keeps whatever it showed before.
        if (!err.equals("No hay sueños")) {
            text.setText(err);
        }
    }

    public static void showFooter(View footer) {
        if (footer != null) {
            footer.setVisibility(View.VISIBLE);
            footer.setPadding(0, 0, 0, 0);
            ProgressBar load = findView(footer, R.id.progress_bar);
            load.setVisibility(View.VISIBLE);
        }
    }

    public static void startImagePicker(Activity activity) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        String title = activity.getString(R.string.profile_edit_select_photo);
        // The result arrives in the activity's onActivityResult under request code 33, which the
        // handler has to match.
        activity.startActivityForResult(Intent.createChooser(intent, title), 33);
    }

    public static void startImagePicker(Fragment frag, Context context) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        String title = context.getString(R.string.profile_edit_select_photo);
        // Started through the fragment so the result is delivered to the fragment's
        // onActivityResult, again under request code 33.
        frag.startActivityForResult(Intent.createChooser(intent, title), 33);
    }

    /**
     * Returns 0 when there is no IFD0 directory, no orientation tag or a metadata error; 0 matches
     * none of the cases in loadScaledBitmap, so the image stays unrotated. The stream is closed in
     * finally on every path.
     */
    private static int getExifOrientation(Context context, Uri uri) throws IOException {
        InputStream is = context.getContentResolver().openInputStream(uri);
        try {
            ExifIFD0Directory exifData = ImageMetadataReader.readMetadata(is).getFirstDirectoryOfType(ExifIFD0Directory.class);
            if (exifData == null || !exifData.containsTag(ExifIFD0Directory.TAG_ORIENTATION)) {
                return 0;
            }
            return exifData.getInt(ExifIFD0Directory.TAG_ORIENTATION);
        } catch (MetadataException | ImageProcessingException e) {
            e.printStackTrace();
        } finally {
            is.close();
        }
        return 0;
    }

    /**
     * Checked IOExceptions from opening the uri or reading EXIF propagate to the caller.
     */
    @SneakyThrows
    public static Bitmap loadScaledBitmap(Context context, Uri imageUri, int width, int height) throws IOException {

        Assert.assertNotNull(imageUri);
        // Both sizes must be positive because they set the target that calculateInSampleSize
        // compares against.
        Assert.assertTrue(width > 0);
        Assert.assertTrue(height > 0);

        Bitmap bitmap = null;
        ParcelFileDescriptor fileDescriptor = null;
        FileDescriptor fd = null;

        fileDescriptor = context.getContentResolver().openFileDescriptor(imageUri, "r");
        fd = fileDescriptor.getFileDescriptor();

        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass only fills outWidth and outHeight, so the size is measured without
        // allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFileDescriptor(fd, null, options);
        Log.d("Utils", "Image is " + options.outWidth + "x" + options.outHeight);

        // Asking for twice the target keeps the decoded image at roughly double the requested size
        // or more, leaving detail for later scaling.
        options.inSampleSize = calculateInSampleSize(options, width * 2, height * 2);
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFileDescriptor(fd, null, options);

        fileDescriptor.close();
        // A file the decoder can't read fails like an unreadable one.
        if (bitmap == null) {
            throw new IOException("Can't decode " + imageUri);
        }
        Log.d("Utils", "Loaded as " + bitmap.getWidth() + "x" + bitmap.getHeight());

        // Rotate bitmap if needed
        int exifOrientation = getExifOrientation(context, imageUri);
        Matrix matrix = null;
        switch (exifOrientation) {
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matrix = new Matrix();
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                matrix = new Matrix();
                // Rotating 180 degrees and then mirroring horizontally amounts to a vertical flip.
                matrix.postRotate(180);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix = new Matrix();
                matrix.postRotate(180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix = new Matrix();
                matrix.postRotate(90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix = new Matrix();
                matrix.postRotate(270);
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                matrix = new Matrix();
                // Transpose and transverse are a 90 or 270 degree rotation followed by a
                // horizontal mirror.
                matrix.postRotate(90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                matrix = new Matrix();
                matrix.postRotate(270);
                matrix.postScale(-1, 1);
                break;
        }
        if (matrix != null) {
            try {
                Bitmap oldBitmap = bitmap;
                // The old bitmap is recycled only after the rotated copy exists, so if allocation
                // runs out of memory the unrotated bitmap is still intact and is returned.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                oldBitmap.recycle();
                Log.d("Utils", "Did rotate image");
            } catch (OutOfMemoryError ex) {
                // Use image without rotating
            }
        }

        return bitmap;
    }

    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // The factor doubles only while both halved sides still exceed the request; for a
        // 4000x3000 image and a 1600x1200 request the halves are 2000 and 1500, factor 2 is
        // reached, then 750 is not above 1200, so 2 is returned.
        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }


    /**
     * Each pattern must match the whole url and captures the candidate id in group 1; they are
     * tried in order and the first candidate of 11 to 13 characters wins.
     */
    private static String[] youtubeUrlPatterns = {
            ".*?/watch[^ \"']*?[?&]v=([-_a-z0-9]+).*?",
            ".*?/youtu[.]be/([-_a-z0-9]+).*?",
            ".*?attribution_link.*?a=([-_a-z0-9]+).*?",
            ".*?youtube[^/]+/v/([-_a-z0-9]+).*?",
            ".*?youtube[^/]+/embed/([-_a-z0-9]+).*?"
    };

    private static Pattern[] compiledPatterns;

    /**
     * Tries various patterns to find the mediaId from the url.
     */
    public static String extractYoutubeId(String url) {
        String id = null;
        if (url != null && url.length() >= 1) {
            // Compiled on first use and kept for later calls; CASE_INSENSITIVE lets the lowercase
            // character class match uppercase ids too.
            if (compiledPatterns == null) {
                compiledPatterns = new Pattern[youtubeUrlPatterns.length];
                for (int i = 0; i < youtubeUrlPatterns.length; i++) {
                    compiledPatterns[i] = Pattern.compile(
                            youtubeUrlPatterns[i],
                            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
                }
            }
            for (Pattern p : compiledPatterns) {
                Matcher matcher = p.matcher(url);
                if (matcher.matches()) {
                    id = matcher.group(1);
                    if (id.length() >= 11 && id.length() <= 13) {
                        return id;
                    }
                }
            }
        }
        return null;
    }

    public static String youtubeThumbnailUrl(String id) {
        return "http://img.youtube.com/vi/" + id + "/default.jpg";
    }

    public static Uri youtubeUrl(String id) {
        Uri uri = null;
        // Uses the same 11 to 13 length rule as extractYoutubeId, so any id it returns produces a
        // uri here, while null or other lengths give null.
        if (id != null && id.length() >= 11 && id.length() <= 13) {
            try {
                uri = Uri.parse("http://www.youtube.com/watch?v=" + id);
            } catch (RuntimeException ex) {
                Log.d("Utils", "Could not get youtube url for '" + id + "'");
            }
        }
        return uri;
    }

    public static void styleTabStrip(Context context, PagerSlidingTabStrip tabs) {
        Assert.assertNotNull(tabs);
        // Style 0 is the normal, non-bold typeface style.
        int normalWeight = 0;
        tabs.setTypeface(null, normalWeight);
        float tabTextSize = 15.0f;
        // The 15 is in density-independent pixels and becomes whole screen pixels, so a screen
        // with density 2.0 gets 30.
        tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabTextSize, context.getResources().getDisplayMetrics());
        tabs.setTextSize((int) tabTextSize);
    }
}
