/*
 * Stand-in for the support library's v7 ActionBar: a thin wrapper over the framework's
 * android.app.ActionBar; its LayoutParams are the framework's.
 */
package android.support.v7.app;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Concrete here; the library's ActionBar is abstract.
 */
public class ActionBar {
    public static final int NAVIGATION_MODE_STANDARD = android.app.ActionBar.NAVIGATION_MODE_STANDARD;

    final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void setDisplayShowTitleEnabled(boolean showTitle) {
        bar.setDisplayShowTitleEnabled(showTitle);
    }

    public void setDisplayShowCustomEnabled(boolean showCustom) {
        bar.setDisplayShowCustomEnabled(showCustom);
    }

    public void setTitle(int resId) {
        bar.setTitle(resId);
    }

    public void setTitle(CharSequence title) {
        bar.setTitle(title);
    }

    public void setNavigationMode(int mode) {
        bar.setNavigationMode(mode);
    }

    public void setHomeAsUpIndicator(int resId) {
        bar.setHomeAsUpIndicator(resId);
    }

    public void setBackgroundDrawable(Drawable background) {
        bar.setBackgroundDrawable(background);
    }

    public void setCustomView(View view) {
        bar.setCustomView(view);
    }

    /**
     * Extends the framework's ActionBar.LayoutParams, unlike the library's, which extends
     * ViewGroup.MarginLayoutParams.
     */
    public static class LayoutParams extends android.app.ActionBar.LayoutParams {
        public LayoutParams(int width, int height, int gravity) {
            super(width, height, gravity);
        }
    }
}
