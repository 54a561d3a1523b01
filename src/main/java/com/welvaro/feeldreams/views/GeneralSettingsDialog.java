/*
 * Lists the supported language codes, each named in its own language, and passes the code that is
 * tapped to the SettingsChangeListener before closing.
 */
package com.welvaro.feeldreams.views;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.Locale;

/**
 * Settings of the app: the language sent with every request. A choice goes to the listener as its
 * language code; it takes effect after a restart.
 */
public class GeneralSettingsDialog extends DialogFragment implements AdapterView.OnItemClickListener {

    /**
     * Order matters: onItemClick uses a row's position as an index into this array, so the names
     * built in onCreateView must keep the same order.
     */
    private static final String[] LANGUAGES = {"es", "en"};

    private SettingsChangeListener listener;

    public static GeneralSettingsDialog newInstance() {
        return new GeneralSettingsDialog();
    }

    public void setListener(SettingsChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String[] names = new String[LANGUAGES.length];
        for (int i = 0; i < LANGUAGES.length; i++) {
            Locale locale = new Locale(LANGUAGES[i]);
            // Each language is named in its own locale, so "es" shows as "español" whatever the
            // device language is.
            names[i] = locale.getDisplayLanguage(locale);
        }
        ListView list = new ListView(getActivity());
        list.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(this);
        return list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // setListener must have been called before any tap, because listener is used here without
        // a null check.
        listener.onRestartRequested(LANGUAGES[position]);
        dismiss();
    }
}
