/*
 * Stand-in for the Facebook SDK 3.x UiLifecycleHelper: it is alive from its creation until onDestroy,
 * and while alive its status callback hears of the logins its activity asks for (see Session). The
 * stand-in login starts no activity and no share dialog, so the other lifecycle calls have nothing to do.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.widget.FacebookDialog;

import java.util.ArrayList;
import java.util.List;

public class UiLifecycleHelper {
    static final List<UiLifecycleHelper> ALIVE = new ArrayList<>();

    final Activity activity;
    final Session.StatusCallback callback;

    public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
        this.activity = activity;
        this.callback = callback;
        ALIVE.add(this);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        ALIVE.remove(this);
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, FacebookDialog.Callback callback) {
    }
}
