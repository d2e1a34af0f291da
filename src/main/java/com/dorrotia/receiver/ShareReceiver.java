/*
 * Handles notification actions sent as broadcasts. Each non-null intent is first announced as a
 * local broadcast inside the app. A dismiss action cancels the notification whose id is in the
 * extras. A rating action cancels the rating notification and posts an app-update notification
 * under the same id, which opens MainActivity and shows the chosen number of stars.
 */
package com.dorrotia.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.util.NotificationHelper;

import com.dorrotia.R;
import com.dorrotia.activity.MainActivity;
import com.dorrotia.pojo.NotificationPushData;
import com.dorrotia.pojo.RatingClickData;
import com.dorrotia.pojo.RatingEnum;

public class ShareReceiver extends BroadcastReceiver {

    public boolean enabled = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        // This runs before the action is inspected, so local listeners hear about every received
        // intent, dismissals included.
        LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(new Intent(context.getPackageName() + ".sharereciver"));
        NotificationPushData data = (NotificationPushData) intent.getSerializableExtra("NotificationPushData");
        if ("DISMISSACTION".equals(action)) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(data.getNotificationId());
        } else if (action.contains("RatingEnum")) {
            // The action string must equal the name of a RatingEnum constant exactly, because
            // valueOf throws for any other text.
            RatingEnum ratingEnum = RatingEnum.valueOf(action);
            RatingClickData ratingClickData = (RatingClickData) intent.getSerializableExtra("RATING_CLICK_DATA");
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "my_channel_id_01");
            NotificationPushData gcmMessage = ratingClickData.getGcmMessage();
            gcmMessage.setNotificationType("APP_UPDATE");
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The old notification is cancelled here, and a new one is posted under this same id
            // at the end of the branch.
            notificationManager.cancel(gcmMessage.getNotificationId());
            Intent mainIntent = new Intent(context, MainActivity.class);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            gcmMessage.setActionable(true);
            mainIntent.putExtra("fcmTime", String.valueOf(gcmMessage.getNotificationTime()));
            mainIntent.putExtra("NotificationPushData", gcmMessage);
            // A timestamp action makes each click's intent differ from earlier ones, so
            // FLAG_UPDATE_CURRENT does not reuse a pending intent left by an earlier click.
            mainIntent.setAction(Long.toString(System.currentTimeMillis()));
            mainIntent.putExtra("fragmentName", 321);
            RemoteViews collapsedView = new RemoteViews(context.getPackageName(),
                    R.layout.notification_collapse_playstore);
            RemoteViews expandedView = new RemoteViews(context.getPackageName(),
                    R.layout.notification_expand_playstore);
            // The notification id doubles as the request code, and FLAG_IMMUTABLE keeps the extras
            // fixed once the intent is sent.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, gcmMessage.getNotificationId(), mainIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            NotificationHelper.setupNotification(gcmMessage, mBuilder, "Help us by rating us on playstore:)", "", pendingIntent, true,
                    collapsedView, expandedView);

            // The rating is stored and the stars are applied to both views after setup and before
            // build, so the posted notification shows the chosen rating.
            gcmMessage.setCurrentRating(ratingEnum.getRatingStar());
            NotificationHelper.applyRatingStars(gcmMessage, collapsedView, expandedView);
            notificationManager.notify(gcmMessage.getNotificationId(), mBuilder.build());
        }
    }
}
