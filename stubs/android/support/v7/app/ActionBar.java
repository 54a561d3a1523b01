/*
 * Stand-in for the support library's v7 ActionBar, under the name the app uses: a thin wrapper over
 * the framework's android.app.ActionBar. a(boolean) = setDisplayHomeAsUpEnabled, b(boolean) =
 * setDisplayShowTitleEnabled, c(boolean) = setDisplayShowCustomEnabled, a(int) and a(CharSequence) =
 * setTitle, b(int) = setNavigationMode, c(int) = setHomeAsUpIndicator, a(Drawable) =
 * setBackgroundDrawable, a(View) = setCustomView.
 */
package android.support.v7.app;

import android.graphics.drawable.Drawable;
import android.view.View;

public abstract class ActionBar {
    final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    public void a(boolean showHomeAsUp) {
        bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void b(boolean showTitle) {
        bar.setDisplayShowTitleEnabled(showTitle);
    }

    public void c(boolean showCustom) {
        bar.setDisplayShowCustomEnabled(showCustom);
    }

    public void a(int resId) {
        bar.setTitle(resId);
    }

    public void a(CharSequence title) {
        bar.setTitle(title);
    }

    public void b(int mode) {
        bar.setNavigationMode(mode);
    }

    public void c(int resId) {
        bar.setHomeAsUpIndicator(resId);
    }

    public void a(Drawable background) {
        bar.setBackgroundDrawable(background);
    }

    public void a(View view) {
        bar.setCustomView(view);
    }
}
