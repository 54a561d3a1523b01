/*
 * Persists an unfinished dream draft. Title, description, category, two video URLs and the created
 * dream id go to the default SharedPreferences, while the image is kept as a JPEG in the app's
 * files directory. Callers set the public fields and then call save, call load to read them back,
 * and call clear to drop both the preferences and the image file. The image is handled on its own
 * through loadImage and saveImage, not by save or load.
 */
package com.welvaro.feeldreams.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;

import java.io.File;

import com.welvaro.feeldreams.media.ImageFiles;

public class DreamDraftStore {

    /**
     * Attributes
     */
    private final Context context;

    /**
     * Key consts
     */
    private final String titleKey = "title";
    private final String descriptionKey = "description";
    private final String categoryIdKey = "categoryId";
    private final String imagePathKey = "imagePath";
    private final String video1Key = "video1";
    private final String video2Key = "video2";
    private final String createdDreamIdKey = "createdDreamId";

    /**
     * Draft data fields
     */
    public String title;
    public String description;
    public int categoryId;
    public String video1Url;
    public String video2Url;
    public int createdDreamId;

    public DreamDraftStore(Context context) {
        this.context = context;
    }

    public Bitmap loadImage() {
        // This path matches the one saveImage and clear use, so all three methods work on the same
        // file.
        return ImageFiles.loadRotatedBitmap(context.getFilesDir().getPath() + "/DreamImage.jpg");
    }

    public void saveImage(Bitmap image) {
        String path = context.getFilesDir().getPath();
        // A null image deletes the stored file, so the draft no longer has an image.
        if (image == null) {
            File f = new File(path, "DreamImage.jpg");
            if (f.isFile()) {
                f.delete();
            }
        }
        else {
            ImageFiles.saveJpeg(image, path, "DreamImage.jpg");
        }
    }

    public void save() {
        SharedPreferences.Editor prefs = getPreferences().edit();
        prefs.putString(titleKey, title);
        prefs.putString(descriptionKey, description);
        prefs.putInt(categoryIdKey, categoryId);
        prefs.putString(video1Key, video1Url);
        prefs.putString(video2Key, video2Url);
        prefs.putInt(createdDreamIdKey, createdDreamId);
        // commit writes synchronously and blocks until the values are stored.
        prefs.commit();
    }

    public void load() {
        // Keys that were never saved come back as null strings and 0 ints, so an empty store
        // yields nulls and zeros.
        title = getPreferences().getString(titleKey, null);
        description = getPreferences().getString(descriptionKey, null);
        categoryId = getPreferences().getInt(categoryIdKey, 0);
        video1Url = getPreferences().getString(video1Key, null);
        video2Url = getPreferences().getString(video2Key, null);
        createdDreamId = getPreferences().getInt(createdDreamIdKey, 0);
    }

    public void clear() {
        SharedPreferences.Editor prefs = getPreferences().edit();
        prefs.remove(titleKey);
        prefs.remove(descriptionKey);
        prefs.remove(categoryIdKey);
        prefs.remove(imagePathKey);
        prefs.remove(video1Key);
        prefs.remove(video2Key);
        prefs.remove(createdDreamIdKey);

        // Delete the image file too
        File f = new File(context.getFilesDir().getPath(), "DreamImage.jpg");
        if (f.isFile()) {
            f.delete();
        }

        // The file is deleted before the removals are committed, so the image is gone even if the
        // commit fails.
        prefs.commit();
    }

    private SharedPreferences getPreferences() {
        // The app-wide default preferences file is used, so these keys share space with any other
        // settings stored there.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

}
