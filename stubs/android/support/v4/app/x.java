/*
 * Stand-in for the support library's DialogFragment under its minified name x. Its framework peer is
 * an android.app.DialogFragment (see Fragment), so showing, the dialog and dismissing are the
 * framework's. show and a(FragmentManager, String) both show; a() = dismiss, b() = getDialog,
 * b(boolean) = setCancelable.
 */
package android.support.v4.app;

import android.app.Dialog;

public class x extends Fragment {

    public void show(FragmentManager manager, String tag) {
        peer.show(manager.fm, tag);
    }

    public void a(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    public void a() {
        peer.dismiss();
    }

    public Dialog b() {
        return peer.getDialog();
    }

    public void b(boolean cancelable) {
        peer.setCancelable(cancelable);
    }
}
