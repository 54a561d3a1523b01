/*
 * Stand-in for the Facebook SDK 3.x LoginButton: a plain Button. A click logs in, for the activity of
 * the fragment set with setFragment, with the account set by setAccount (a test or the start sets it);
 * with none set the login fails. See com.facebook.Session.
 */
package com.facebook.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.Session;
import com.facebook.model.GraphUser;

public class LoginButton extends Button {
    private static GraphUser account;
    private Fragment fragment;

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(view -> Session.openActiveSession(fragment.getActivity(), account));
    }

    /** Sets the Facebook account a login succeeds for; a null id means none, so logins fail. */
    public static void setAccount(String id, String firstName, String lastName) {
        account = id == null ? null : new Account(id, firstName, lastName);
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    private record Account(String id, String firstName, String lastName) implements GraphUser {
        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getFirstName() {
            return firstName;
        }

        @Override
        public String getMiddleName() {
            return null;
        }

        @Override
        public String getLastName() {
            return lastName;
        }
    }
}
