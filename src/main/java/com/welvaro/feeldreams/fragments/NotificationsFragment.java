/*
 * Lists the user's notifications and opens the page each one points to. Each view build creates a
 * new loader, registers this fragment as its observer, and starts a load with the spinner showing.
 * On notify, the loader's results are copied into the list the adapter holds, and then the loader
 * marks them read. A tap maps the notification type to either a profile or a dream page section.
 */
package com.welvaro.feeldreams.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.welvaro.feeldreams.R;
import com.welvaro.feeldreams.activities.DreamActivity;
import com.welvaro.feeldreams.activities.ViewProfileActivity;
import com.welvaro.feeldreams.adapter.NotificationListAdapter;
import com.welvaro.feeldreams.model.Notification;
import com.welvaro.feeldreams.logic.NotificationLoader;
import com.welvaro.feeldreams.media.AppUtils;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class NotificationsFragment extends BaseActionBarFragment implements
        AdapterView.OnItemClickListener, Observer {

    /**
     * The adapter holds this same list, so it is refilled in place and never reassigned.
     */
    ArrayList<Notification> notifications = new ArrayList<Notification>();
    private ListView notificationList;
    private NotificationListAdapter adapter;
    private ProgressBar loadingBar;
    private NotificationLoader loader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        final View view = inflater.inflate(
                R.layout.fragment_root_notifications, container, false);
        notificationList = (ListView) AppUtils.findView(view, R.id.list_notifs);
        loadingBar = (ProgressBar) AppUtils.findView(view, R.id.progress_loading);
        adapter = new NotificationListAdapter(getActivity(), notifications);
        notificationList.setAdapter(adapter);
        notificationList.setOnItemClickListener(this);
        loader = new NotificationLoader();
        // The observer is registered before load(), so a result delivered during that call still
        // reaches update().
        loader.addObserver(this);
        loadingBar.setVisibility(View.VISIBLE);
        loader.load();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops updates to views that no longer exist; a rebuilt view gets a new loader.
        loader.deleteObserver(this);
    }

    @Override
    public void update(Observable observable, Object notification) {
        loadingBar.setVisibility(View.GONE);
        // The list is copied into, not replaced, so that the adapter sees the new items after
        // notifyDataSetChanged.
        notifications.clear();
        notifications.addAll(loader.notifications);
        adapter.notifyDataSetChanged();
        // Marking as read happens only after the items are shown.
        loader.markAsRead();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Section of the dream page to open
        int section = 2;
        Notification notif = (Notification) parent.getItemAtPosition(position);
        // Like and Epic keep section 2, Help and HelpAccept use 1, and Comment uses 3. For
        // example, a Comment opens dream objectId at section 3, with secondObjectId passed along.
        switch (notif.type) {
        case Follow:
            startActivity(ViewProfileActivity.createIntent(getActivity(),
                    notif.fromUserId));
            // A Follow opens the sender's profile instead of a dream.
            return;
        case Like:
        case Epic:
            break;
        case Help:
            section = 1;
            break;
        case Comment:
            section = 3;
            break;
        case HelpAccept:
            section = 1;
            break;
        // Unknown types are logged and the tap does nothing.
        default:
            Log.wtf("RootNotificationsFragment",
                    "Type of notification not recognized: " + notif.type);
            return;
        }
        startActivity(DreamActivity.newIntent(getActivity(),
                notif.objectId, section, notif.secondObjectId));
    }
}
