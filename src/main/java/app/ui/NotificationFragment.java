/*
 * Lists the push notifications held in AppSession in reverse of their stored order, and clears the
 * system notifications when its view is created. The list reference is taken in onCreateView and
 * the adapter is rebuilt in onResume, so each resume shows the list as it stands then. Tapping the
 * text of an actionable ORDER_DETAIL notification navigates with code 123, passing the
 * notification's JSON data as a map.
 */
package app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import com.dorrotia.R;
import com.dorrotia.pojo.HeaderData;
import com.dorrotia.pojo.NotificationPushData;
import com.dorrotia.pojo.OrderBasicDataAtProductLevel;
import com.dorrotia.pojo.OrderGroupBasicData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.adapter.NotificationCollapseAdapter;
import app.config.AppSession;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.NotificationHelper;

import app.listener.DataListener;

public class NotificationFragment extends BaseFragment implements DataListener {
    public View rootView;
    public Activity activity;
    public RecyclerView recyclerView;

    public static Fragment newInstance() {
        return new NotificationFragment();
    }

    @Override
    public void onItemAction(int id, Object object) {
        // Only taps on the big text view are handled; their payload is cast to
        // NotificationPushData.
        if (id == R.id.big_text) {
            NotificationPushData notificationPushData = (NotificationPushData) object;

            if (notificationPushData != null) {

                // Non-actionable notifications and other types do nothing.
                if (notificationPushData.getActionable() &&
                        "ORDER_DETAIL".equals(notificationPushData.getNotificationType())) {
                    OrderBasicDataAtProductLevel order = new OrderBasicDataAtProductLevel();
                    Map<String, String> data = null;
                    // JSON that cannot be parsed is ignored. data stays null and is still set on
                    // the objects and used for navigation.
                    try {
                        JSONObject orderLevelData = new JSONObject(notificationPushData.getNotificationDataJson());
                        data = AppUtils.jsonToMap(orderLevelData);
                    } catch (JSONException e) {

                    }
                    order.setNotificationData(data);
                    OrderGroupBasicData orderGroup = new OrderGroupBasicData();

                    orderGroup.setNotificationData(data);
                    eventBus.navigateToFragment(123, orderGroup);
                }

            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_notification, container, false);
        activity = getActivity();
        initRecyclerView();
        // Keeps a reference to the session list rather than a copy, so notifications added later
        // appear on the next resume.
        notifications = AppSession.getInstance().pushMessages;
        NotificationHelper.clearNotifications(activity);
        return rootView;
    }

    public final void initRecyclerView() {
        recyclerView = rootView.findViewById(R.id.rec_notification);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
    }

    public List<NotificationPushData> notifications;

    @Override
    public void onResume() {
        super.onResume();
        HeaderData header = new HeaderData(false, " Notification", false,false, true, false,true);
        eventBus.handleEvent(501, header);
        eventBus.handleEvent(999, true);
        eventBus.handleEvent(5002, 178);

        // With no notifications, no adapter is set and the list stays empty.
        if (notifications != null && notifications.size() > 0) {
            // A copy is reversed so the shared session list keeps its order and every resume
            // shows the same order, e.g. [a,b,c] is shown as [c,b,a] each time.
            List<NotificationPushData> ordered = new ArrayList<>(notifications);
            Collections.reverse(ordered);
            NotificationCollapseAdapter adapter = new NotificationCollapseAdapter(activity, ordered,this);
            recyclerView.setAdapter(adapter);
        }

    }


}
