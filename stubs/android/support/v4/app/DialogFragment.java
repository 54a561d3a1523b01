/*
 * Stand-in for the support library's DialogFragment. Its framework peer is an
 * android.app.DialogFragment (see Fragment), so showing, the dialog and dismissing are the framework's.
 */
package android.support.v4.app;

import android.app.Dialog;

public class DialogFragment extends Fragment {

    public void show(FragmentManager manager, String tag) {
        peer.show(manager.fm, tag);
    }

    public void dismiss() {
        peer.dismiss();
    }

    public Dialog getDialog() {
        return peer.getDialog();
    }

    public void setCancelable(boolean cancelable) {
        peer.setCancelable(cancelable);
    }
}
