/*
 * Stand-in for the support library's FragmentActivity. Fragments run on the framework's fragment
 * manager (see Fragment), which getSupportFragmentManager() wraps. Back pops the fragment back stack first, as FragmentActivity does
 * (Robolectric's Activity.onBackPressed only finishes). A <fragment android:name=... android:id=...>
 * tag in a layout becomes a FrameLayout with that id, and the named support fragment is added into it
 * at once (or kept, when the framework has restored it there after recreation).
 */
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class FragmentActivity extends Activity {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public FragmentManager getSupportFragmentManager() {
        return new FragmentManager(getFragmentManager());
    }

    public void supportInvalidateOptionsMenu() {
        invalidateOptionsMenu();
    }

    @Override
    public void onBackPressed() {
        android.app.FragmentManager fm = getFragmentManager();
        if (fm.isStateSaved() || !fm.popBackStackImmediate()) {
            super.onBackPressed();
        }
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        if (!"fragment".equals(name)) {
            return super.onCreateView(parent, name, context, attrs);
        }
        String className = attrs.getAttributeValue(ANDROID_NS, "name");
        if (className == null) {
            className = attrs.getAttributeValue(null, "class");
        }
        int id = attrs.getAttributeResourceValue(ANDROID_NS, "id", View.NO_ID);
        String tag = attrs.getAttributeValue(ANDROID_NS, "tag");
        FrameLayout frame = new FrameLayout(context, attrs);
        frame.setId(id);
        android.app.FragmentManager fm = getFragmentManager();
        if (fm.findFragmentById(id) == null) {
            Fragment fragment = Fragment.create(getClassLoader(), className);
            fm.beginTransaction().add(id, fragment.peer, tag).commitNow();
        }
        return frame;
    }
}
