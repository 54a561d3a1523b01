/*
 * Loads an image file at full resolution, turns it upright for 90, 180 or 270 degree EXIF
 * rotations, and writes bitmaps to disk as JPEG; both methods print a stack trace on failure
 * instead of throwing.
 */
package com.welvaro.feeldreams.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;

public class ImageFiles {

	public static Bitmap loadRotatedBitmap(String path) {

		ExifInterface exif;
		// Orientation 1 is used when the tag is absent or EXIF cannot be read; mirrored
		// orientations also end up with a rotation of 0.
		int orientation = 1;
		try {
			exif = new ExifInterface(path);
			orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}

		int rotate = 0;
		switch (orientation) {
		case ExifInterface.ORIENTATION_ROTATE_270:
			rotate = 270;
			break;
		case ExifInterface.ORIENTATION_ROTATE_180:
			rotate = 180;
			break;
		case ExifInterface.ORIENTATION_ROTATE_90:
			rotate = 90;
			break;
		}

		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeFile(path);

			if (bitmap == null) {
				return null;
			}

			Matrix matrix = new Matrix();

			matrix.postRotate(rotate);

			// A new bitmap is created even when rotate is 0; running out of memory here or while
			// decoding returns null.
			Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);

			bitmap = rotatedBitmap;

		} catch (OutOfMemoryError ex) {
			ex.printStackTrace();
			bitmap = null;
		}
		return bitmap;
	}

	public static void saveJpeg(Bitmap bitmap, String path, String filename) {

		// Create the folder if it doesn't exist
		File folder = new File(path);
		folder.mkdirs();

		// Write image to the folder
		File file = new File(folder, filename);
		try {
			FileOutputStream out = new FileOutputStream(file);
			// Quality 100 requests the least compression; write errors are printed and not
			// rethrown.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
