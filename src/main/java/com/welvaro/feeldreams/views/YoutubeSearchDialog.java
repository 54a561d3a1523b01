/*
 * Lets the user type a query and, when the search button is pressed, sends a YoutubeSearchRequest
 * through the app queue, then fills the list with the videos returned. pendingRequest holds the
 * request in flight: a response or an error clears it, and onDestroyView cancels it. Tapping a row
 * passes that video's id to the YoutubeVideoListener and dismisses the dialog.
 */
package com.welvaro.feeldreams.views;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welvaro.feeldreams.R;
import com.welvaro.feeldreams.activities.BaseActivity;
import com.welvaro.feeldreams.adapter.YoutubeVideoAdapter;
import com.welvaro.feeldreams.data.model.VideoItem;
import com.welvaro.feeldreams.logic.App;
import com.welvaro.feeldreams.media.AppUtils;
import com.welvaro.feeldreams.requests.YoutubeSearchRequest;

import java.util.ArrayList;

/**
 * Searches YouTube for the text entered and lists the videos found. Picking one hands its id to
 * the listener and closes the dialog.
 */
public class YoutubeSearchDialog extends DialogFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        Response.Listener<ArrayList<VideoItem>>, Response.ErrorListener {

    private YoutubeVideoListener listener;
    private EditText inputText;
    private ListView list;
    private YoutubeSearchRequest pendingRequest;

    public static YoutubeSearchDialog newInstance() {
        return new YoutubeSearchDialog();
    }

    public void setListener(YoutubeVideoListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_youtube_search, container, false);
        inputText = AppUtils.findView(view, R.id.input_text);
        list = AppUtils.findView(view, R.id.list);
        list.setOnItemClickListener(this);
        view.findViewById(R.id.search_button).setOnClickListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A result that arrives after the dialog has gone has no views to fill.
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
    }

    @Override
    public void onClick(View view) {
        // The query is trimmed before the request encodes it, so leading and trailing spaces never
        // reach the search. This dialog acts as both the success listener and the error listener.
        pendingRequest = new YoutubeSearchRequest(inputText.getText().toString().trim(), this, this);
        App.enqueue(pendingRequest);
    }

    @Override
    public void onResponse(ArrayList<VideoItem> videos) {
        pendingRequest = null;
        // Each answer replaces the adapter, so earlier results are dropped; an answer with no
        // items leaves the list empty.
        list.setAdapter(new YoutubeVideoAdapter(getActivity(), videos));
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        pendingRequest = null;
        // The error's localized message is shown as a toast through the hosting activity.
        BaseActivity.showToast(getActivity(), error.getLocalizedMessage());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's items are VideoItem objects, so the tapped row's item is cast to read its
        // id; listener must have been set before the tap.
        listener.onVideoSelected(((VideoItem) parent.getItemAtPosition(position)).getVideoId());
        dismiss();
    }
}
