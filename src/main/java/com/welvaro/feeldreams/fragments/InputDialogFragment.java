/*
 * Shows a dialog in which the current user writes a comment or a help text for one dream and posts
 * it. The dream id and kind travel in the fragment arguments, written by newInstance and read back
 * in onCreate. SendClickListener calls submitInput, which checks the text, locks the form and
 * posts it through App.dreams; InputSuccessCallback and InputErrorCallback then clear the pending
 * request and unlock the form.
 */
package com.welvaro.feeldreams.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.welvaro.feeldreams.R;
import com.welvaro.feeldreams.model.User;
import com.welvaro.feeldreams.logic.App;
import com.welvaro.feeldreams.logic.CircleTransform;
import com.welvaro.feeldreams.media.AppUtils;
import com.welvaro.feeldreams.net.dream.AddDreamItemRequest;
import com.welvaro.feeldreams.net.dream.DreamItemKind;
import com.squareup.picasso.Picasso;

import junit.framework.Assert;

public class InputDialogFragment extends DialogFragment implements DialogInterface.OnKeyListener {
    /**
     * Set while a post is in flight; Back cancels it, and both result callbacks clear it.
     */
    AddDreamItemRequest pendingRequest;
    EditText inputText;
    int dreamId;
    ProgressBar progressBar;
    Button sendButton;
    DreamItemKind dreamType;

    public static InputDialogFragment newInstance(int dreamId, DreamItemKind type) {
        InputDialogFragment fragment = new InputDialogFragment();
        fragment.setCancelable(true);
        Bundle bundle = new Bundle();
        bundle.putInt("dream_id", dreamId);
        // Comment is stored as 1 and every other kind as 2; onCreate maps 1 back to Comment and
        // any other value to Help.
        bundle.putInt("type", type != DreamItemKind.Comment ? 2 : 1);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle args = getArguments();
        if(args != null) {
            dreamId = args.getInt("dream_id");
            int action = args.getInt("type");
            if(action == 1) {
                dreamType = DreamItemKind.Comment;
            } else {
                dreamType = DreamItemKind.Help;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setTitle(getActivity().getString(DreamItemKind.Comment == dreamType ? R.string.dream_dialog_comment :  R.string.dream_dialog_help));


        View result =  inflater.inflate(R.layout.input_dialog, container, false);
        User user = App.getCurrentUser();
        // The avatar comes from the logged-in user, so the dialog requires one to exist.
        Assert.assertNotNull(user);
        ImageView img = (ImageView) AppUtils.findView(result, R.id.user_image);
        Picasso.with(getActivity())
                .load(user.avatarUrl).placeholder(R.drawable.ic_user_placeholder_light)
                .error(R.drawable.ic_user_placeholder)
                .resizeDimen(R.dimen.user_list_avatar, R.dimen.user_list_avatar)
                .centerCrop()
                .transform(CircleTransform.getInstance())
                .into(img);

        sendButton = (Button) AppUtils.findView(result, R.id.send_button);
        sendButton.setOnClickListener(new SendClickListener(this));
        inputText = (EditText) AppUtils.findView(result, R.id.input_text);
        progressBar = (ProgressBar) AppUtils.findView(result, R.id.progress_bar);
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
        getDialog().setOnKeyListener(this);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean consume = false;
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            // Only the key release is handled and consumed, so the dialog's own Back handling does
            // not also run; the press returns false and passes on.
            if(event.getAction() != KeyEvent.ACTION_DOWN) {
                consume = true;
                // With a post pending, Back cancels it and unlocks the form instead of closing; a
                // second Back then dismisses the dialog.
                if (pendingRequest != null) {
                    pendingRequest.cancel();
                    pendingRequest = null;
                    setBusy(false);
                } else {
                    dismiss();
                }
            }
        }
        return consume;
    }

    final void submitInput() {
        inputText.setError(null);
        String text = inputText.getText().toString().trim();

        // Trimming first means input of only spaces counts as empty and is rejected with an error
        // on the field.
        if(text.length() < 1) {
            inputText.setError(getString(R.string.error_field_required));
            inputText.requestFocus();
        } else {
            sendButton.setEnabled(false);
            setBusy(true);
            // The request is kept so Back can cancel it; the success and error callbacks release
            // it and unlock the form.
            pendingRequest = App.dreams.postReply(dreamId, text, dreamType,
                    new InputSuccessCallback(this),
                    new InputErrorCallback(this));
        }
    }

    /**
     * While busy the spinner shows and both the text field and send button are locked; otherwise
     * the spinner is hidden, keeping its layout space, and both are unlocked.
     */
    final void setBusy(boolean busy) {
        progressBar.setVisibility(busy ? View.VISIBLE : View.INVISIBLE);
        inputText.setEnabled(!busy);
        sendButton.setEnabled(!busy);
    }
}
