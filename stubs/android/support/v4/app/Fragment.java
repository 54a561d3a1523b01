/*
 * Stand-in for the support library's Fragment (android.support.v4.app.Fragment). Each instance owns
 * a framework peer (Fragment.Peer, an android.app.DialogFragment that shows no dialog unless it is
 * shown without a container, as the framework decides) which the framework's fragment manager runs:
 * the peer forwards each lifecycle callback to this owner, and the owner's default implementation
 * goes back to the peer's framework one. Back stack, child managers, results of
 * startActivityForResult, option menus, dialogs and restore after recreation therefore come from
 * the framework. The peer's arguments hold the owner's class name, so a peer the framework
 * re-creates builds its owner again; the app's own arguments sit inside them.
 */
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    static final String KEY_CLASS = "android.support.v4.app.Fragment:class";
    static final String KEY_ARGS = "android.support.v4.app.Fragment:args";
    private static final ThreadLocal<Peer> ADOPT = new ThreadLocal<>();

    final Peer peer;

    public Fragment() {
        Peer restored = ADOPT.get();
        ADOPT.remove();
        if (restored != null) {
            peer = restored;
        } else {
            peer = new Peer();
            Bundle wrapper = new Bundle();
            wrapper.putString(KEY_CLASS, getClass().getName());
            peer.setArguments(wrapper);
        }
        peer.owner = this;
    }

    /** The owner of a framework fragment, or null when it is not a peer. */
    static Fragment of(android.app.Fragment f) {
        return f instanceof Peer ? ((Peer) f).owner() : null;
    }

    /** Builds the named support fragment, as the framework would from a layout or saved state. */
    static Fragment create(ClassLoader loader, String className) {
        try {
            return (Fragment) Class.forName(className, true, loader).getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Unable to instantiate fragment " + className, e);
        }
    }

    public FragmentActivity getActivity() {
        return (FragmentActivity) peer.getActivity();
    }

    public Bundle getArguments() {
        return peer.getArguments().getBundle(KEY_ARGS);
    }

    public void setArguments(Bundle args) {
        peer.getArguments().putBundle(KEY_ARGS, args);
    }

    public Resources getResources() {
        return peer.getResources();
    }

    public String getString(int resId) {
        return peer.getString(resId);
    }

    public String getString(int resId, Object... formatArgs) {
        return peer.getString(resId, formatArgs);
    }

    public View getView() {
        return peer.getView();
    }

    public FragmentManager getChildFragmentManager() {
        return new FragmentManager(peer.getChildFragmentManager());
    }

    public Fragment getParentFragment() {
        return of(peer.getParentFragment());
    }

    public boolean isAdded() {
        return peer.isAdded();
    }

    public boolean isDetached() {
        return peer.isDetached();
    }

    public void setHasOptionsMenu(boolean hasMenu) {
        peer.setHasOptionsMenu(hasMenu);
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        peer.setUserVisibleHint(isVisibleToUser);
    }

    public boolean getUserVisibleHint() {
        return peer.getUserVisibleHint();
    }

    public void startActivity(Intent intent) {
        peer.startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        peer.startActivityForResult(intent, requestCode);
    }

    // Callbacks: the peer calls these; the defaults return to the framework's own.

    public void onAttach(Activity activity) {
        peer.superOnAttach(activity);
    }

    public void onCreate(Bundle savedInstanceState) {
        peer.superOnCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        peer.superOnActivityCreated(savedInstanceState);
    }

    public void onResume() {
        peer.superOnResume();
    }

    public void onPause() {
        peer.superOnPause();
    }

    public void onStop() {
        peer.superOnStop();
    }

    public void onDestroyView() {
        peer.superOnDestroyView();
    }

    public void onDestroy() {
        peer.superOnDestroy();
    }

    public void onDetach() {
        peer.superOnDetach();
    }

    public void onSaveInstanceState(Bundle outState) {
        peer.superOnSaveInstanceState(outState);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    /**
     * The framework fragment behind a support fragment. Public and static with a no-arg constructor
     * so that the framework can re-create it; it then rebuilds its owner from its arguments.
     */
    public static class Peer extends android.app.DialogFragment {
        Fragment owner;

        /** The support fragment this peer runs (also how a test gets from a framework fragment to it). */
        public Fragment owner() {
            if (owner == null) {
                ADOPT.set(this);
                try {
                    create(getClass().getClassLoader(), getArguments().getString(KEY_CLASS));
                } finally {
                    ADOPT.remove();
                }
            }
            return owner;
        }

        @Override
        public void onAttach(Activity activity) {
            owner().onAttach(activity);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            owner().onCreate(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return owner().onCreateView(inflater, container, savedInstanceState);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            owner().onViewCreated(view, savedInstanceState);
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            owner().onActivityCreated(savedInstanceState);
        }

        @Override
        public void onResume() {
            owner().onResume();
        }

        @Override
        public void onPause() {
            owner().onPause();
        }

        @Override
        public void onStop() {
            owner().onStop();
        }

        @Override
        public void onDestroyView() {
            owner().onDestroyView();
        }

        @Override
        public void onDestroy() {
            owner().onDestroy();
        }

        @Override
        public void onDetach() {
            owner().onDetach();
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            owner().onSaveInstanceState(outState);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            owner().onActivityResult(requestCode, resultCode, data);
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            super.onConfigurationChanged(newConfig);
            owner().onConfigurationChanged(newConfig);
        }

        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
            owner().onCreateOptionsMenu(menu, inflater);
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            return owner().onOptionsItemSelected(item);
        }

        void superOnAttach(Activity activity) {
            super.onAttach(activity);
        }

        void superOnCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        void superOnActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
        }

        void superOnResume() {
            super.onResume();
        }

        void superOnPause() {
            super.onPause();
        }

        void superOnStop() {
            super.onStop();
        }

        void superOnDestroyView() {
            super.onDestroyView();
        }

        void superOnDestroy() {
            super.onDestroy();
        }

        void superOnDetach() {
            super.onDetach();
        }

        void superOnSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
        }
    }
}
