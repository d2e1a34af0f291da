/*
 * Configures notification builders with custom collapsed and expanded layouts, and fills the
 * title, text and rating stars into both. setupNotification sets the builder, writes the text into
 * both views and keeps them in static fields as handles for later updates. applyRatingStars fills
 * star images into a collapsed and expanded view pair. clearNotifications cancels everything the
 * app has posted.
 */
package app.util;

import android.app.PendingIntent;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.dorrotia.R;
import com.dorrotia.pojo.NotificationPushData;
import com.dorrotia.pojo.RatingEnum;

public class NotificationHelper {
    /**
     * Default notification sound, resolved once when the class loads and set on each builder
     * passed to setupNotification.
     */
    public static Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

    public static RemoteViews lastContentView, lastExpandedView; // access handle for updating this notification

    public static void setupNotification(NotificationPushData pNotificationPushData, NotificationCompat.Builder mBuilder, String pTitle,
                                         String pText, PendingIntent intent, boolean autocancel, RemoteViews contentView, RemoteViews bigContentView) {
        // Ongoing follows the push data's sticky flag, so a sticky notification can't be swiped
        // away. Autocancel removes the notification when it is tapped.
        mBuilder.setSmallIcon(NotificationHelper.getSmallIcon()).setContentTitle(pTitle)
                .setContentText(pText).setAutoCancel(autocancel)
                .setSound(soundUri)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentIntent(intent)
                .setCustomContentView(contentView)
                .setOngoing(pNotificationPushData.getIsStickNotification())
                .setCustomBigContentView(bigContentView);
        // The custom layouts have their own title and text views, so the strings are written there
        // as well as on the builder.
        contentView.setTextViewText(R.id.content_title, pTitle);
        bigContentView.setTextViewText(R.id.content_title, pTitle);
        contentView.setTextViewText(R.id.content_text, pText);
        bigContentView.setTextViewText(R.id.content_text, pText);
        NotificationHelper.lastContentView = contentView;
        NotificationHelper.lastExpandedView = bigContentView;
    }

    public static void applyRatingStars(NotificationPushData notificationPushData, RemoteViews contentView, RemoteViews bigContentView) {
        // A rating of -1 leaves the star images unchanged. Otherwise each star whose getRatingStar
        // is at most the rating is filled and the rest are emptied, so rating 3 fills stars 1 to
        // 3.
        if (notificationPushData.getCurrentRating() != -1) {
            for (RatingEnum ratingEnum : RatingEnum.getAllRatingEnums()) {
                if (notificationPushData.getCurrentRating() >= ratingEnum.getRatingStar()) {
                    contentView.setImageViewResource(ratingEnum.getResourceId(), ratingEnum.getFilledDrawableId());
                    bigContentView.setImageViewResource(ratingEnum.getResourceId(), ratingEnum.getFilledDrawableId());
                } else {
                    contentView.setImageViewResource(ratingEnum.getResourceId(), ratingEnum.getEmptyDrawableId());
                    bigContentView.setImageViewResource(ratingEnum.getResourceId(), ratingEnum.getEmptyDrawableId());
                }
            }
        }
    }

    /** Removes all of the app's notifications from the status bar. */
    public static void clearNotifications(Context context) {
        NotificationManagerCompat.from(context).cancelAll();
    }

    public static int getSmallIcon() {
        return R.mipmap.rb_revamp;
    }
}
