/*
 * Receives Firebase Cloud Messaging token refreshes and push messages, and turns push payloads
 * into custom notifications while reporting delivery events. A message whose data has source
 * "webengage" is reported as delivered and handed to the WebEngage SDK. Any other message has its
 * "data" JSON parsed by sendNotification, which reports events through storeNotificationEvents,
 * gates on login, verification and app version, picks RemoteViews layouts by notification type,
 * and posts the notification. storeNotificationEvents must run before trackEvent can do anything,
 * because it is what assigns the analytics field. The token saved by onNewToken is later pushed to
 * the server inside the user registration that storeNotificationEvents refreshes.
 */
package com.dorrotia.fcm;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import app.config.AppPreferences;
import app.config.AppSession;
import app.json.JsonSerializer;
import app.util.AppUtils;
import app.util.DateFormatter;
import app.util.DeviceInfo;
import app.util.VersionChecker;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dorrotia.R;
import com.dorrotia.activity.MainActivity;
import com.dorrotia.activity.SplashActivity;
import com.dorrotia.network.Result;
import com.dorrotia.network.TransportManager;
import com.dorrotia.pojo.EventData;
import com.dorrotia.pojo.NotificationEventData;
import com.dorrotia.pojo.NotificationPushData;
import com.dorrotia.pojo.UserData;
import com.dorrotia.receiver.ShareReceiver;
import com.squareup.picasso.Picasso;
import com.webengage.sdk.android.Analytics;
import com.webengage.sdk.android.WebEngage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.schedulers.Schedulers;

import rx.Observable;
import rx.Observer;

import rx.android.schedulers.AndroidSchedulers;

import app.log.AppLogger;

import app.startup.AppInitializer;

/**
 * Messaging service whose fields carry state from the parsing step of sendNotification into the
 * later notification-building steps of the same call.
 */
public class ShopFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Last parsed payload. It is written at the start of sendNotification and read by every later
     * step there. If parsing throws before the assignment, it keeps the payload of an earlier
     * message handled by this service instance.
     */
    public NotificationPushData pushData;
    /**
     * WebEngage analytics handle. It stays null until storeNotificationEvents fetches it, and
     * trackEvent does nothing while it is null.
     */
    public Analytics analytics;
    /**
     * Passed to setAutoCancel. sendNotification recomputes it for every notification from the
     * payload's sticky data, defaulting to true.
     */
    public boolean autoCancel = true;
    /**
     * Payload's notification id. It is used both as the notify() id and as the request code of the
     * content and dismiss PendingIntents. A later message with the same id therefore replaces the
     * earlier notification and updates its intents. Because the field is static, a message whose
     * parse fails keeps the previous message's id.
     */
    public static int notificationId;

    /**
     * Called by FCM whenever the registration token changes.
     */
    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        AppLogger.log("Refreshed token: ", token);
        // Only saves the token locally. storeNotificationEvents reads it back from preferences and
        // sends it to the server inside the user registration.
        sendRegistrationToServer(token);
    }

    /**
     * Saves the FCM token in the app preferences.
     *
     * @param token The new token.
     */
    public final void sendRegistrationToServer(String token) {
        // storeNotificationEvents compares this stored value against the user's saved tokenId to
        // decide whether the registration changed.
        AppPreferences.getInstance(this).setGcmId(token);
        AppLogger.log("sendRegistrationToServer: token ", token);
    }

    /**
     * Runs the observable's work on the IO scheduler and delivers its callbacks on the Android
     * main thread. storeNotificationEvents uses it so the event upload never blocks the caller.
     */
    public <T> void subscribeWithSchedulers(Observable<T> o, Observer<T> s) {
        o.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.computation())
                .subscribe(s);
    }


    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // FCM calls this on a background worker thread, which is what allows the blocking image
        // downloads inside sendNotification.
        Map<String, String> messageData = remoteMessage.getData();
        if (messageData != null) {
            // WebEngage messages are reported with a freshly constructed payload object tagged
            // "webengage", so only the delivery event and its SOURCE attribute are meaningful. The
            // SDK then renders the message itself, and this class builds no notification for it.
            if (messageData.containsKey("source") && "webengage".equals(messageData.get("source"))) {
                NotificationPushData notificationData = new NotificationPushData();
                storeNotificationEvents(notificationData, "webengage");
                WebEngage.get().receive(messageData);
            } else {
                try {
                    // The payload JSON is carried in the "data" entry. If the key is absent, null
                    // is passed on. Any exception thrown while building the notification is
                    // printed and dropped, so one bad message does not crash the service.
                    sendNotification(remoteMessage.getData().get("data"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sends one event to WebEngage analytics, choosing between three call shapes depending on what
     * the EventData carries. Every failure is swallowed.
     */
    public final void trackEvent(final EventData eventData) {
        if (analytics != null) {
            try {
                Map<String, Object> eventAttributes = null;
                // Case 1: a non-API attribute map exists. productId is added to it when present,
                // and the event is tracked with that map.
                if (eventData.getEventDataMapForNonApi() != null) {
                    eventAttributes = eventData.getEventDataMapForNonApi();
                    if (eventData.getProductId() != null) {
                        eventAttributes.put("productId", eventData.getProductId());
                    }
                    if (analytics != null)
                        analytics.track(eventData.getEventName(), eventAttributes);
                } else if (eventData.getProductId() != null) {
                    eventAttributes = new HashMap<>();
                    eventAttributes.put("productId", eventData.getProductId());
                    analytics.track(eventData.getEventName(), eventAttributes);
                } else {
                    // Case 3: neither is present, so only the event name is tracked.
                    analytics.track(eventData.getEventName());
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Fallback registration used when no user data is stored. It builds a minimal UserData from
     * the device id, OS version and app version, then hands its JSON to TransportManager.setToken.
     * A serialization or transport failure is ignored.
     */
    public final void registerDevice(Context context) {
        UserData registerData = new UserData();
        registerData.setAndroidId(DeviceInfo.getAndroidId(context));
        registerData.setDeviceOs(DeviceInfo.getOsVersion());
        registerData.setAppVersion(DeviceInfo.getAppVersion());
        try {
            JsonSerializer serializer = new JsonSerializer();
            String registerJson = serializer.toJson(registerData);
            TransportManager.getInstance().setToken(registerJson, null);
        } catch (Exception insertException) {
        }
    }

    /**
     * Reports a notification's delivery. It refreshes the user registration, tracks each event
     * with WebEngage analytics and posts the same events to the stored event URL. It runs for
     * WebEngage messages and, in sendNotification, before the display gate, so delivery is
     * recorded even when no notification is shown.
     */
    public final void storeNotificationEvents(NotificationPushData pushData, String source) {
        // now store the event data to the server
        try {
            // Assigns the analytics field that trackEvent depends on. If this throws, the field
            // keeps its previous value, which may be null.
            analytics = WebEngage.get().analytics();
        } catch (Exception e) {
        }
        Map<String, Object> eventData = new HashMap<>();
        // Builds the delivery attributes from the payload. Null fields are skipped, and only the
        // first product image is sent, as ICON_URL.
        if (pushData != null) {
            if (pushData.getNotificationId() != null)
                eventData.put("NOTIFICATION_ID", pushData.getNotificationId());
            if (pushData.getPushId() != null)
                eventData.put("PUSH_ID", pushData.getPushId());
            if (pushData.getNotificationType() != null)
                eventData.put("NOTIFICATION_TYPE", pushData.getNotificationType());
            if (pushData.getProductImages() != null && pushData.getProductImages().size() > 0)
                eventData.put("ICON_URL", pushData.getProductImages().get(0));
            if (pushData.getNotificationLink() != null)
                eventData.put("REFERRAL_LINK_CODE", pushData.getNotificationLink());
            eventData.put("SOURCE", source);
        }
        TransportManager transportManager = TransportManager.getInstance();
        String eventUrl = AppPreferences.getInstance(getApplicationContext()).getEventUrl();
        // Without a stored event URL the method stops here. No registration refresh, analytics
        // tracking or upload takes place.
        if (eventUrl == null) return;
        try {
            AppInitializer.initialize(getApplicationContext());
        } catch (Exception e) {
        }

        // If user data exists, the saved registration is refreshed and re-sent. Otherwise a
        // minimal device registration is sent instead.
        UserData registerData = AppPreferences.getInstance(getApplicationContext()).getUserData();
        if (registerData != null) {
            // USER_PATH is removed from the user info before serialization, so it is never part of
            // the JSON sent here.
            if (registerData.getUserInfo() != null && registerData.getUserInfo().get("USER_PATH") != null)
                registerData.getUserInfo().remove("USER_PATH");
            String fcmid = AppPreferences.getInstance(getApplicationContext()).getGcmId();
            // The token is updated only when a non-empty FCM id is stored and differs from the
            // user's tokenId. For example, a stored id "B" with tokenId "A" sets tokenId to "B"
            // and marks it changed. A tokenId already equal to "B" is left alone, and the flag is
            // not touched.
            if (fcmid != null && !fcmid.equals("")) {
                if (registerData.getTokenId() == null
                        || !registerData.getTokenId().equals(AppPreferences.getInstance(getApplicationContext()).getGcmId())) {
                    registerData.setTokenId(AppPreferences.getInstance(getApplicationContext()).getGcmId());
                    registerData.setTokenIdChanged(true);
                }
            }
            // The app version is always overwritten with the running version, so the registration
            // is re-sent even when the token has not changed.
            registerData.setAppVersion(DeviceInfo.getAppVersion());
            try {
                JsonSerializer serializer = new JsonSerializer();
                String registerJson = serializer.toJson(registerData);
                TransportManager.getInstance().setToken(registerJson, null);
            } catch (Exception insertException) {
            }
        } else {
            registerDevice(getApplicationContext());
        }

        ArrayList<EventData> eventsArray = new ArrayList<>();
        // A payload event that has both a name and an attribute map is uploaded and tracked. One
        // that has only a name is tracked with analytics but not added to the upload list.
        if (pushData != null && pushData.getNotificationEventData() != null) {
            NotificationEventData notificationEventData = pushData.getNotificationEventData();
            if (notificationEventData.getEventName() != null && notificationEventData.getEventDataMap() != null) {
                eventsArray.add(new EventData(notificationEventData.getEventName(), notificationEventData.getEventDataMap(), Long.valueOf(notificationEventData.getProductId())));
                trackEvent(new EventData(notificationEventData.getEventName(), notificationEventData.getEventDataMap(), Long.valueOf(notificationEventData.getProductId())));
            } else if (notificationEventData.getEventName() != null) {
                trackEvent(new EventData(notificationEventData.getEventName(), Long.valueOf(notificationEventData.getProductId())));
            }
        }
        // The delivery event is added unconditionally, so the list always holds at least one entry
        // and the upload below always runs.
        eventsArray.add(new EventData("R_NOTIFICATION_DELIVERED", eventData, null));
        trackEvent(new EventData("R_NOTIFICATION_DELIVERED", eventData, null));

        if (eventsArray.size() > 0) {
            // Uploads the collected events to the stored event URL on the IO scheduler.
            subscribeWithSchedulers(
                    transportManager.getService(eventUrl)
                            .storeEvents(eventsArray), new Observer<Result<String>>() {
                        // Completion, errors and the response are all ignored, so a failed upload
                        // is neither retried nor reported.
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            //Do nothing
                        }

                        @Override
                        public void onNext(Result<String> result) {
                            result.getCode();
                        }
                    }
            );

        }
    }

    /**
     * Create and show a custom notification containing the received FCM message.
     *
     * @param messageBody FCM message body received.
     */
    public void sendNotification(String messageBody) {
        // The fixed default title means a notification still gets a title when the payload lacks
        // small text.
        String title = "ShopNest";
        String body = messageBody;
        try {

            JsonSerializer serializer = new JsonSerializer();
            // The parsed payload is stored in the session and then read back, so later steps use
            // whatever instance the session returns.
            pushData = serializer.fromJson(messageBody, NotificationPushData.class);
            AppSession.getInstance().setPushData(pushData);
            pushData = AppSession.getInstance().getPushData();
            notificationId = pushData.getNotificationId();
            AppLogger.log("body: e ", messageBody);
            // Only when big text is present are the title and body replaced, with the URL-decoded
            // small text and big text, and the payload recorded in the session's push history.
            // Without big text, body stays the raw message string.
            if (pushData.getBigText() != null) {
                String decodedBody = body;
                if (pushData.getBigText() != null) {
                    decodedBody = AppUtils.urlDecode(pushData.getBigText());
                }
                if (pushData.getSmallText() != null) {
                    title = AppUtils.urlDecode(pushData.getSmallText());
                }

                AppSession.getInstance().addPushMessage(pushData);
                body = decodedBody;
            }
        } catch (Exception e) {
            // A parse or decode failure is logged. The method then continues with the defaults and
            // the existing field values.
            AppLogger.log("sendNotification: e ", e);
        }

        // title starts non-empty and is reassigned only from decoded small text. This return is
        // therefore reached only when that decodes to empty and the body is empty as well.
        if (TextUtils.isEmpty(body) && TextUtils.isEmpty(title)) {
            return;
        }

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Every notification uses this single channel id. The builder below targets it on every
        // API level.
        String channelId = "my_channel_id_02";
        // Channels exist only from Android O. Recreating an existing channel does not change
        // importance, lights or vibration that were already registered, so edits to these settings
        // do not reach devices that already created the channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = "My Notifications";
            String channelDescription = "Channel description";

            int importance = NotificationManager.IMPORTANCE_MAX;
            // Create Channel
            NotificationChannel mChannel = new NotificationChannel(channelId, channelName, importance);
            mChannel.setDescription(channelDescription);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            // The vibration pattern alternates off and on durations in milliseconds: start
            // immediately, vibrate 250 ms, pause 250 ms, vibrate 250 ms.
            mChannel.setVibrationPattern(new long[]{0, 250, 250, 250});
            mChannel.enableVibration(true);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(mChannel);
            }
        }
        // Tapping the notification body opens the splash activity in a fresh task. It carries the
        // payload and its notification time as extras.
        Intent cartItem = new Intent(this, SplashActivity.class);
        cartItem.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        String fcmTime;
        if (pushData != null)
            fcmTime = String.valueOf(pushData.getNotificationTime());
        else
            fcmTime = null;
        cartItem.putExtra("fcmTime", fcmTime);
        cartItem.putExtra("NotificationPushData", pushData);
        // The current time is used as the action so every content Intent differs under
        // Intent.filterEquals. Two notifications with the same request code therefore do not
        // resolve to the same PendingIntent.
        cartItem.setAction(Long.toString(System.currentTimeMillis()));
        cartItem.putExtra("fragmentName", 321);
        PendingIntent pendingIntent = null;
        // FLAG_IMMUTABLE exists only from API 23, and Android 12 and later require a mutability
        // flag. Older versions get FLAG_UPDATE_CURRENT alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getActivity(this, notificationId, cartItem,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(this, notificationId, cartItem,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }
        //Notification Sound
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        boolean isSupportedVersion = false;
        // First display gate. A silent notification leaves isVerified false. A login-required one
        // needs stored user data that is verified. Any other one passes.
        if (pushData != null) {
            boolean isLoginCompulsory = pushData.getIsLoggedInRequired();
            boolean isVerified = false;
            if (!pushData.getIsSilentNotification()) {
                if (isLoginCompulsory) {
                    UserData userData = AppPreferences.getInstance(getApplicationContext()).getUserData();
                    isVerified = userData != null && userData.getisVerified();
                } else if (!pushData.getIsSilentNotification())
                    isVerified = true;
            }
            // Delivery is reported before the version and verification result is checked, so
            // silent or unsupported notifications are still counted.
            storeNotificationEvents(pushData, "shopnest_server");
            // The notification is shown only if VersionChecker accepts the running app version
            // against the payload's supported version and the user check passed. Otherwise the
            // method returns with nothing shown.
            if (VersionChecker.isVersionAllowed(DeviceInfo.getAppVersion(), pushData.getSupportedVersion()) && isVerified) {
                isSupportedVersion = true;
            } else {
                return;
            }
        } else return;
        RemoteViews mNotificationCollapseView = null;
        RemoteViews mNotificationExpandView = null;
        // Picks the collapsed and expanded layouts. Shareable payloads take precedence and use the
        // sharing layouts. Sticky ORDER_DETAIL payloads get the sticky layouts, and the listed
        // landing types get the regular layouts. Any other type returns without a notification,
        // after the delivery was already reported.
        if (pushData.getShouldShare() != null && pushData.getShouldShare()) {
            mNotificationCollapseView = new RemoteViews(getPackageName(), R.layout.notification_collapse_sharing);
            mNotificationExpandView = new RemoteViews(getPackageName(), R.layout.notification_expand_sharing);
        } else if (pushData.getIsStickNotification() && "ORDER_DETAIL".equalsIgnoreCase(pushData.getNotificationType())) {
            mNotificationCollapseView = new RemoteViews(getPackageName(), R.layout.notification_collapse_stickey);
            mNotificationExpandView = new RemoteViews(getPackageName(), R.layout.notification_expand_sticky);
        } else if (pushData.getShouldShare() != null && pushData.getShouldShare() && "ORDER_DETAIL".equalsIgnoreCase(pushData.getNotificationType())) {
            mNotificationCollapseView = new RemoteViews(getPackageName(), R.layout.notification_collapse_sharing);
            mNotificationExpandView = new RemoteViews(getPackageName(), R.layout.notification_expand_sharing);
        } else if ("ORDER_DETAIL".equalsIgnoreCase(pushData.getNotificationType())) {
            mNotificationCollapseView = new RemoteViews(getPackageName(), R.layout.notification_collapse_regular);
            mNotificationExpandView = new RemoteViews(getPackageName(), R.layout.notification_expand_regular);
        } else if ("GROUP_ORDER_DETAIL".equalsIgnoreCase(pushData.getNotificationType())) {
            mNotificationCollapseView = new RemoteViews(getPackageName(), R.layout.notification_collapse_regular);
            mNotificationExpandView = new RemoteViews(getPackageName(), R.layout.notification_expand_regular);
        } else if ("HOME".equalsIgnoreCase(pushData.getNotificationType())) {
            mNotificationCollapseView = new RemoteViews(getPackageName(), R.layout.notification_collapse_regular);
            mNotificationExpandView = new RemoteViews(getPackageName(), R.layout.notification_expand_regular);
        } else if ("CART_LANDING".equalsIgnoreCase(pushData.getNotificationType())) {
            mNotificationCollapseView = new RemoteViews(getPackageName(), R.layout.notification_collapse_regular);
            mNotificationExpandView = new RemoteViews(getPackageName(), R.layout.notification_expand_regular);
        } else if ("BUYER_PRODUCT_LANDING".equalsIgnoreCase(pushData.getNotificationType())) {
            mNotificationCollapseView = new RemoteViews(getPackageName(), R.layout.notification_collapse_regular);
            mNotificationExpandView = new RemoteViews(getPackageName(), R.layout.notification_expand_regular);
        } else if ("WALLET_LANDING".equalsIgnoreCase(pushData.getNotificationType())) {
            mNotificationCollapseView = new RemoteViews(getPackageName(), R.layout.notification_collapse_regular);
            mNotificationExpandView = new RemoteViews(getPackageName(), R.layout.notification_expand_regular);
        } else if ("APP_UPDATE".equalsIgnoreCase(pushData.getNotificationType())) {
            mNotificationCollapseView = new RemoteViews(getPackageName(), R.layout.notification_collapse_regular);
            mNotificationExpandView = new RemoteViews(getPackageName(), R.layout.notification_expand_regular);
        } else if ("WISHLIST_LANDING".equalsIgnoreCase(pushData.getNotificationType())) {
            mNotificationCollapseView = new RemoteViews(getPackageName(), R.layout.notification_collapse_regular);
            mNotificationExpandView = new RemoteViews(getPackageName(), R.layout.notification_expand_regular);
        } else if ("BUYER_LISTING".equalsIgnoreCase(pushData.getNotificationType())) {
            mNotificationCollapseView = new RemoteViews(getPackageName(), R.layout.notification_collapse_regular);
            mNotificationExpandView = new RemoteViews(getPackageName(), R.layout.notification_expand_regular);
        } else if ("REWARDS_LANDING".equalsIgnoreCase(pushData.getNotificationType())) {
            mNotificationCollapseView = new RemoteViews(getPackageName(), R.layout.notification_collapse_regular);
            mNotificationExpandView = new RemoteViews(getPackageName(), R.layout.notification_expand_regular);
        } else if ("FREE_PRODUCT_LIST_LANDING".equalsIgnoreCase(pushData.getNotificationType())) {
            mNotificationCollapseView = new RemoteViews(getPackageName(), R.layout.notification_collapse_regular);
            mNotificationExpandView = new RemoteViews(getPackageName(), R.layout.notification_expand_regular);
        } else
            return;

        // Shareable payloads with a share-coin icon show the share card with that image. Shareable
        // payloads without one hide the card.
        if (pushData != null && pushData.getShouldShare() != null) {
            if (pushData.getShouldShare() && pushData.getCoinShareIcon() != null) {
                try {
                    mNotificationExpandView.setViewVisibility(R.id.card_whatsapp, View.VISIBLE);
                    // Picasso's get() downloads synchronously on this worker thread. On an
                    // IOException the card has already been made visible but gets no image.
                    mNotificationExpandView.setImageViewBitmap(R.id.img_sharecoin,
                            Picasso.with(this).
                                    load(pushData.getCoinShareIcon()).get());
                } catch (IOException e) {

                }
            } else {
                mNotificationExpandView.setViewVisibility(R.id.card_whatsapp, View.GONE);
            }
        }

        // Shows the expanded-view image container that matches the number of images and hides the
        // other two. For example, two URLs fill the double row and hide the single and triple
        // views. A count of zero or more than three hides only the separator.
        if (pushData != null && pushData.getProductImages() != null) {
            try {
                if (pushData.getProductImages().size() == 3) {
                    mNotificationExpandView.setViewVisibility(R.id.ll_notification_triple, View.VISIBLE);
                    mNotificationExpandView.setImageViewBitmap(R.id.notification_triple_img_1,
                            Picasso.with(this).
                                    load(pushData.getProductImages().get(0)).get());
                    mNotificationExpandView.setImageViewBitmap(R.id.notification_triple_img_2,
                            Picasso.with(this).
                                    load(pushData.getProductImages().get(1)).get());
                    mNotificationExpandView.setImageViewBitmap(R.id.notification_triple_img_3,
                            Picasso.with(this).
                                    load(pushData.getProductImages().get(2)).get());
                    mNotificationExpandView.setViewVisibility(R.id.ll_notification_double, View.GONE);
                    mNotificationExpandView.setViewVisibility(R.id.notification_single_image, View.GONE);

                } else if (pushData.getProductImages().size() == 2) {
                    mNotificationExpandView.setViewVisibility(R.id.ll_notification_double, View.VISIBLE);
                    mNotificationExpandView.setImageViewBitmap(R.id.notification_double_img_1,
                            Picasso.with(this).
                                    load(pushData.getProductImages().get(0)).get());
                    mNotificationExpandView.setImageViewBitmap(R.id.notification_double_img_2,
                            Picasso.with(this).
                                    load(pushData.getProductImages().get(1)).get());
                    mNotificationExpandView.setViewVisibility(R.id.notification_single_image, View.GONE);
                    mNotificationExpandView.setViewVisibility(R.id.ll_notification_triple, View.GONE);

                } else if (pushData.getProductImages().size() == 1) {
                    mNotificationExpandView.setViewVisibility(R.id.notification_single_image, View.VISIBLE);
                    mNotificationExpandView.setImageViewBitmap(R.id.notification_single_image,
                            Picasso.with(this).
                                    load(pushData.getProductImages().get(0)).get());
                    mNotificationExpandView.setViewVisibility(R.id.ll_notification_double, View.GONE);
                    mNotificationExpandView.setViewVisibility(R.id.ll_notification_triple, View.GONE);

                } else {
                    mNotificationExpandView.setViewVisibility(R.id.tv_seperater, View.GONE);
                }
            } catch (IOException e) {
                e.printStackTrace();
                mNotificationExpandView.setViewVisibility(R.id.notification_single_image, View.GONE);
                mNotificationExpandView.setViewVisibility(R.id.ll_notification_double, View.GONE);
                mNotificationExpandView.setViewVisibility(R.id.ll_notification_triple, View.GONE);
                mNotificationExpandView.setViewVisibility(R.id.tv_seperater, View.GONE);
            }


        } else {
            mNotificationExpandView.setViewVisibility(R.id.notification_single_image, View.GONE);
            mNotificationExpandView.setViewVisibility(R.id.ll_notification_double, View.GONE);
            mNotificationExpandView.setViewVisibility(R.id.ll_notification_triple, View.GONE);
            mNotificationExpandView.setViewVisibility(R.id.tv_seperater, View.GONE);

        }


        // The payload logo fills the small_icon slot in both views. It is hidden when the logo is
        // absent or cannot be downloaded.
        if (pushData != null && pushData.getLogo() != null) {
            try {
                mNotificationCollapseView.setImageViewBitmap(R.id.small_icon,
                        Picasso.with(this)
                                .load(pushData.getLogo()).get());
                mNotificationExpandView.setImageViewBitmap(R.id.small_icon,
                        Picasso.with(this)
                                .load(pushData.getLogo()).get());

            } catch (IOException e) {
                e.printStackTrace();
                mNotificationCollapseView.setViewVisibility(R.id.small_icon, View.GONE);
                mNotificationExpandView.setViewVisibility(R.id.small_icon, View.GONE);
            }

        } else {
            mNotificationCollapseView.setViewVisibility(R.id.small_icon, View.GONE);
            mNotificationExpandView.setViewVisibility(R.id.small_icon, View.GONE);
        }


        // The payload icon image fills big_icon. When it is absent or fails to load, the app icon
        // from getNotificationIcon is used instead, so this slot is never left empty.
        if (pushData != null && pushData.getIconImage() != null) {
            try {
                mNotificationCollapseView.setImageViewBitmap(R.id.big_icon,
                        Picasso.with(this)
                                .load(pushData.getIconImage()).get());
                mNotificationExpandView.setImageViewBitmap(R.id.big_icon,
                        Picasso.with(this)
                                .load(pushData.getIconImage()).get());

            } catch (IOException e) {
                e.printStackTrace();
                mNotificationCollapseView.setImageViewResource(R.id.big_icon, getNotificationIcon());
                mNotificationExpandView.setImageViewResource(R.id.big_icon, getNotificationIcon());
            }

        } else {
            mNotificationCollapseView.setImageViewResource(R.id.big_icon, getNotificationIcon());
            mNotificationExpandView.setImageViewResource(R.id.big_icon, getNotificationIcon());
        }

        // The share caption is shown in both views only when the payload supplies it.
        if (pushData != null && pushData.getShareIconReferenceText() != null) {
            mNotificationCollapseView.setTextViewText(R.id.tv_sharing, pushData.getShareIconReferenceText());
            mNotificationExpandView.setTextViewText(R.id.tv_sharing, pushData.getShareIconReferenceText());
        } else {
            mNotificationCollapseView.setViewVisibility(R.id.tv_sharing, View.GONE);
            mNotificationExpandView.setViewVisibility(R.id.tv_sharing, View.GONE);
        }

        mNotificationCollapseView.setTextViewText(R.id.content_title, title);
        mNotificationExpandView.setTextViewText(R.id.content_title, title);
        mNotificationCollapseView.setTextViewText(R.id.content_text, body);
        mNotificationExpandView.setTextViewText(R.id.content_text, body);
        // Both views show the current time in a 12-hour clock with an AM/PM marker, for example
        // "03:07 PM".
        mNotificationExpandView.setTextViewText(R.id.timestamp, DateFormatter.formatNow("hh:mm a"));
        mNotificationCollapseView.setTextViewText(R.id.timestamp, DateFormatter.formatNow("hh:mm a"));

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId);
        // Shareable payloads wire up a dismiss broadcast and four share actions. Other payloads
        // hide the dismiss and share icons.
        if (pushData != null && pushData.getShouldShare()) {
            Intent dismissIntent = new Intent(ShopFirebaseMessagingService.this, ShareReceiver.class);
            dismissIntent.setAction("DISMISSACTION");
            dismissIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            dismissIntent.putExtra("NotificationPushData", pushData);
            // The dismiss broadcast goes to ShareReceiver with notificationId as its request code.
            // FLAG_ONE_SHOT means it can fire only once.
            PendingIntent dismissPendingIntent = PendingIntent.getBroadcast(this, notificationId, dismissIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            mNotificationExpandView.setOnClickPendingIntent(R.id.tv_dismiss, dismissPendingIntent);
            mNotificationCollapseView.setOnClickPendingIntent(R.id.tv_dismiss, dismissPendingIntent);

            // Each share action is a distinct PendingIntent because its action string differs.
            // However, every one uses request code 0 with FLAG_UPDATE_CURRENT, so a newer
            // notification's payload replaces the extras seen by the same button on older
            // notifications.
            Intent whatsappIntent = new Intent(getApplicationContext(), MainActivity.class);
            whatsappIntent.setAction("WHATSAPPACTION");
            whatsappIntent.putExtra("NotificationPushData", pushData);
            whatsappIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent pIntentWhatsp = PendingIntent.getActivity(getApplicationContext(), 0, whatsappIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // This first share handler is attached only to the expanded view's card, while the
            // other share icons are wired in both views.
            mNotificationExpandView.setOnClickPendingIntent(R.id.card_whatsapp, pIntentWhatsp);

            Intent facebookIntent = new Intent(getApplicationContext(), MainActivity.class);
            facebookIntent.setAction("FACEBOOKACTION");
            facebookIntent.putExtra("NotificationPushData", pushData);
            facebookIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent pIntentFbook = PendingIntent.getActivity(getApplicationContext(), 0, facebookIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            mNotificationExpandView.setOnClickPendingIntent(R.id.img_facebook, pIntentFbook);
            mNotificationCollapseView.setOnClickPendingIntent(R.id.img_facebook, pIntentFbook);

            Intent instagramIntent = new Intent(getApplicationContext(), MainActivity.class);
            instagramIntent.setAction("INSTAGRAMACTION");
            instagramIntent.putExtra("NotificationPushData", pushData);
            instagramIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent pIntentInstgrma = PendingIntent.getActivity(getApplicationContext(), 0, instagramIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            mNotificationExpandView.setOnClickPendingIntent(R.id.img_instagram, pIntentInstgrma);
            mNotificationCollapseView.setOnClickPendingIntent(R.id.img_instagram, pIntentInstgrma);

            Intent shareIntent = new Intent(getApplicationContext(), MainActivity.class);
            shareIntent.setAction("SHAREACTION");
            shareIntent.putExtra("NotificationPushData", pushData);
            // Unlike the other share intents, this one uses FLAG_ACTIVITY_MULTIPLE_TASK rather
            // than clearing the task.
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            PendingIntent pIntentShareIntent = PendingIntent.getActivity(getApplicationContext(), 0, shareIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            mNotificationExpandView.setOnClickPendingIntent(R.id.img_share, pIntentShareIntent);
            mNotificationCollapseView.setOnClickPendingIntent(R.id.img_share, pIntentShareIntent);


        } else {
            mNotificationExpandView.setViewVisibility(R.id.tv_dismiss, View.GONE);
            mNotificationCollapseView.setViewVisibility(R.id.tv_dismiss, View.GONE);
            mNotificationExpandView.setViewVisibility(R.id.img_whatsp, View.GONE);
            mNotificationCollapseView.setViewVisibility(R.id.img_whatsp, View.GONE);
            mNotificationExpandView.setViewVisibility(R.id.img_facebook, View.GONE);
            mNotificationCollapseView.setViewVisibility(R.id.img_facebook, View.GONE);
            mNotificationExpandView.setViewVisibility(R.id.img_instagram, View.GONE);
            mNotificationCollapseView.setViewVisibility(R.id.img_instagram, View.GONE);
        }
        // Sticky payloads decide whether a tap dismisses the notification. Everything else
        // auto-cancels.
        if (pushData != null && pushData.getStickyData() != null) {
            autoCancel = pushData.getStickyData().getAutoCancelOnClick();
        } else {
            autoCancel = true;
        }

        boolean isLoginCompulsory = false;
        boolean isVerified = false;
        // Second display gate using the same login, verification and version rules as the first.
        // Here the stored user data is read without a null check before reading its verified flag.
        if (pushData != null) {
            isLoginCompulsory = pushData.getIsLoggedInRequired();
            if (!pushData.getIsSilentNotification()) {
                if (isLoginCompulsory) {
                    isVerified = AppPreferences.getInstance(getApplicationContext()).getUserData().getisVerified();
                } else if (!pushData.getIsSilentNotification())
                    isVerified = true;
            }
            if (VersionChecker.isVersionAllowed(DeviceInfo.getAppVersion(), pushData.getSupportedVersion()) && isVerified) {
                isSupportedVersion = true;
            } else {
                return;
            }
        } else return;

        Notification notification = null;
        if (isSupportedVersion) {
            // Three builder shapes are possible. Shareable payloads, or those with more than one
            // image, use the custom collapsed and expanded views. A payload with exactly one image
            // gets a big-picture style. Everything else gets a big-text style with the app icon as
            // large icon.
            if (pushData != null && pushData.getShouldShare() || (pushData.getProductImages() != null && pushData.getProductImages().size() > 1)) {
                // setSmallIcon is called twice in this chain, and the later call wins, so the
                // status-bar icon is the notification drawable rather than the app icon.
                notificationBuilder.setSmallIcon(getNotificationIcon())
                        .setContentTitle(title)
                        .setContentText(body)
                        .setAutoCancel(autoCancel)
                        .setColor(ContextCompat.getColor(this, R.color.black))
                        .setSound(defaultSoundUri)
                        .setSmallIcon(R.drawable.rb_web_engage_notification)
                        .setPriority(Notification.PRIORITY_MAX)
                        .setContentIntent(pendingIntent)
                        .setCustomContentView(mNotificationCollapseView)
                        .setOngoing(pushData.getIsStickNotification())
                        .setCustomBigContentView(mNotificationExpandView);
            } else if (pushData != null && pushData.getProductImages() != null && pushData.getProductImages().size() > 0) {
                try {
                    // The app icon is drawn as a bitmap for the large icon. A null drawable leaves
                    // the large icon null.
                    Drawable appIcon = ContextCompat.getDrawable(this, R.mipmap.rb_revamp);
                    Bitmap largeIcon = null;
                    if (appIcon != null) {
                        largeIcon = ((BitmapDrawable) appIcon).getBitmap();
                    }
                    // The later setStyle replaces the big-text style set earlier in the same
                    // chain, so the first product image is what the expanded notification shows.
                    notificationBuilder.setSmallIcon(getNotificationIcon())
                            .setContentTitle(title)
                            .setContentText(body)
                            .setSmallIcon(R.drawable.rb_web_engage_notification)
                            .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                            .setAutoCancel(autoCancel)
                            .setColor(ContextCompat.getColor(this, R.color.black))
                            .setSound(defaultSoundUri)
                            .setPriority(Notification.PRIORITY_MAX)
                            .setLargeIcon(largeIcon)
                            .setStyle(new NotificationCompat.BigPictureStyle()
                                    .bigPicture(Picasso.with(this).
                                            load(pushData.getProductImages().get(0)).get()).bigLargeIcon(null))
                            .setContentIntent(pendingIntent)
                            .setOngoing(pushData.getIsStickNotification());
                } catch (IOException e) {
                    // If the picture download fails, only the content intent and ongoing flag are
                    // set on this builder before it is built.
                    notificationBuilder.setContentIntent(pendingIntent)
                            .setOngoing(pushData.getIsStickNotification());
                }
            } else {
                Drawable appIcon = ContextCompat.getDrawable(this, R.mipmap.rb_revamp);
                Bitmap largeIcon = null;
                if (appIcon != null) {
                    largeIcon = ((BitmapDrawable) appIcon).getBitmap();
                }
                notificationBuilder.setSmallIcon(getNotificationIcon())
                        .setContentTitle(title)
                        .setContentText(body)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                        .setAutoCancel(autoCancel)
                        .setSmallIcon(R.drawable.rb_web_engage_notification)
                        .setColor(ContextCompat.getColor(this, R.color.black))
                        .setSound(defaultSoundUri)
                        .setPriority(Notification.PRIORITY_MAX)
                        .setLargeIcon(largeIcon)
                        .setContentIntent(pendingIntent)
                        .setOngoing(pushData.getIsStickNotification());
            }

            // From Android N the notification is posted only while notifications are enabled for
            // the app. Older versions always post it. A manager of null skips posting entirely.
            notification = notificationBuilder.build();
            if (notificationManager != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    if (notificationManager.areNotificationsEnabled()) {
                        notificationManager.notify(notificationId /* ID of notification */, notification);
                    }
                } else {
                    notificationManager.notify(notificationId /* ID of notification */, notification);
                }
            }

            //broadcast notification update for notification refresh.
            sendBroadcast(new Intent(getPackageName() + ".notification"));
        }
    }

    /**
     * App icon resource. It is used as the first small icon in each builder chain and as the
     * big_icon fallback in both custom views.
     */
    public final int getNotificationIcon() {
        return R.mipmap.rb_revamp;
    }
}
