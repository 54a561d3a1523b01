/*
 * Loads per-category colours, titles, icon ids and default image ids from array resources once, at
 * construction, and serves them by category id. Ids are one-based: id n reads index n-1. Any id
 * out of range gets a fallback plus a debug log: black, an empty title, the blue star icon or the
 * love image.
 */
package com.welvaro.feeldreams.logic;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.welvaro.feeldreams.R;

import junit.framework.Assert;

public class DreamCategories {
	private final int fallbackColor;
	private String titles[];
	private int[] colors;
	private int[] iconIds;
	private int[] defaultImageIds;

	private Context context;

	public DreamCategories(Context context) {
		Assert.assertNull("Double instantiation? Shouldn't happen", colors);
		this.context = context;

		colors = context.getResources().getIntArray(R.array.dream_category_colors);
		titles = context.getResources().getStringArray(R.array.dream_categories);

		// Both id arrays are sized from colors, so entries in the icon or image resources beyond
		// colors.length are never read.
		iconIds = new int[colors.length];
		defaultImageIds = new int[colors.length];

		Log.d("Categories", "Configured " + colors.length
				+ " colors and " + titles.length + " titles");
		// Titles and colors must have equal lengths, because getTitle bounds-checks against colors
		// but reads titles.
		Assert.assertTrue(colors.length == titles.length);

		TypedArray array = context.getResources().obtainTypedArray(R.array.category_icons);
		for (int i = 0; i < iconIds.length; i++) {
			iconIds[i] = array.getResourceId(i, R.drawable.ic_blue_star);
		}
		// A recycled TypedArray must not be read again, so the second loop obtains a fresh one.
		array.recycle();

		fallbackColor = context.getResources().getColor(android.R.color.black);

		array = context.getResources().obtainTypedArray(R.array.category_default_images);
		for (int i = 0; i < defaultImageIds.length; i++) {
			defaultImageIds[i] = array.getResourceId(i, R.drawable.pred_cat_1_love);
		}
		array.recycle();
	}

	public int getColor(int categoryId) {
		int color;
		Assert.assertNotNull(colors);
		// Example: categoryId 1 reads colors[0], while categoryId 0 or colors.length+1 falls back
		// to black.
		int index = categoryId - 1;
		if (index >= 0 && index < colors.length) {
			color = colors[index];
		} else {
			color = fallbackColor;
			Log.d("Categories", "Bad category color access for id " + categoryId);
		}
		return color;
	}

	public String getTitle(int categoryId) {
		String title;
		Assert.assertNotNull(colors);

		int index = categoryId - 1;
		// Checking against colors is only valid because the constructor asserts that titles has
		// the same length.
		if (index >= 0 && index < colors.length) {
			title = titles[index];
		} else {
			title = "";
			Log.d("Categories", "Bad category title access for id " + categoryId);
		}
		return title;
	}

	public Drawable getIcon(int categoryId) {
		Drawable drawable;
		Assert.assertNotNull(iconIds);

		int index = categoryId - 1;
		if (index >= 0 && index < iconIds.length) {
			// Only resource ids are stored, so a new Drawable is resolved from resources on every
			// call.
			drawable = context.getResources().getDrawable(iconIds[index]);
		} else {
			drawable = context.getResources().getDrawable(R.drawable.ic_blue_star);
			Log.d("Categories", "Bad category icon access for id " + categoryId);
		}
		return drawable;
	}

	public int getDefaultImage(int categoryId) {
		int imageId;
		Assert.assertNotNull(defaultImageIds);

		int index = categoryId - 1;
		if (index >= 0 && index < defaultImageIds.length) {
			imageId = defaultImageIds[index];
		} else {
			imageId = R.drawable.pred_cat_1_love;
			Log.d("Categories", "Bad category default image access for id " + categoryId);
		}
		return imageId;
	}
}
