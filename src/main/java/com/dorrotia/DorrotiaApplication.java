/*
 * Sets up process-wide services for the app. MultiDex is installed as the base context attaches,
 * which the framework does before onCreate. onCreate then configures the shared image loader
 * singleton and initializes the WebEngage SDK with a push notification channel, choosing between
 * two license keys from a version check. Any exception while building the push setup is swallowed,
 * so the app starts without it rather than crashing. On termination the analytics service is
 * stopped if a manager instance exists.
 */
package com.dorrotia;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.multidex.MultiDex;

import app.analytics.AnalyticsManager;
import app.util.DeviceInfo;
import app.util.VersionChecker;

import push.PushCallbacksHandler;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.webengage.sdk.android.PushChannelConfiguration;
import com.webengage.sdk.android.WebEngage;
import com.webengage.sdk.android.WebEngageActivityLifeCycleCallbacks;
import com.webengage.sdk.android.WebEngageConfig;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DorrotiaApplication extends Application {
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing here, before onCreate runs, lets classes from secondary dex files load when
        // onCreate and later code first touch them.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Debug SHA key of the application signature; the digest is not used
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    "com.dorrotia",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
            }
        } catch (PackageManager.NameNotFoundException | RuntimeException | NoSuchAlgorithmException ignored) {

        }

        // Images default to disk and memory caching, are scaled exactly to the target view size,
        // and fade in over 300 ms.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheOnDisk(true).cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new FadeInBitmapDisplayer(300)).build();
        // Decoded images kept in memory are limited to 480x800 pixels and held by weak references,
        // so the garbage collector can reclaim them. The disk cache holds 60 * 1024 * 1024 =
        // 62,914,560 bytes.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                getApplicationContext())
                .memoryCacheExtraOptions(480, 800)
                .defaultDisplayImageOptions(defaultOptions)
                .memoryCache(new WeakMemoryCache())
                .diskCacheSize(60 * 1024 * 1024).build();
        // The loader singleton has to be initialized before any image is displayed, so it is done
        // here at process start.
        ImageLoader.getInstance().init(config);

        try {
            // The channel plays the device's default notification sound, passed to the builder as
            // the URI's string form.
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            PushChannelConfiguration channelConfiguration = new PushChannelConfiguration.Builder()
                    .setNotificationChannelName("my_channel_id_02")
                    .setNotificationChannelDescription("Channel description")
                    .setNotificationChannelImportance(NotificationManager.IMPORTANCE_MAX)
                    .setNotificationChannelVibration(true)
                    .setNotificationChannelSound(String.valueOf(defaultSoundUri))
                    .build();
            // When the app version passes the check against "1.0.0" the first key is used,
            // otherwise the second; debug mode is off in both cases.
            if (VersionChecker.isVersionAllowed(DeviceInfo.getAppVersion(), "1.0.0")) {
                initWebEngage("WEBENGAGE_LICENSE_CODE_A", false, channelConfiguration);
            } else {
                initWebEngage("WEBENGAGE_LICENSE_CODE_B",false,channelConfiguration);
            }
        } catch (Exception e){

        }



    }

    /**
     * Builds the SDK config from the key, the channel and the small notification icon. It then
     * registers lifecycle callbacks so the SDK follows activity starts and stops, and routes push
     * events to a PushCallbacksHandler.
     */
    public final void initWebEngage(String liucenseCode, boolean debugMode, PushChannelConfiguration channelConfiguration) {
        WebEngageConfig webEngageConfig = new WebEngageConfig.Builder()
                .setWebEngageKey(liucenseCode)
                .setDefaultPushChannelConfiguration(channelConfiguration)
                .setDebugMode(debugMode)
                .setPushSmallIcon(R.drawable.rb_web_engage_notification)
                .build();
        registerActivityLifecycleCallbacks(new WebEngageActivityLifeCycleCallbacks(this, webEngageConfig));
        WebEngage.registerPushNotificationCallback(new PushCallbacksHandler());
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTerminate() {

        // The manager may be null, hence the check. The framework calls onTerminate only in
        // emulated processes, not on production devices.
        AnalyticsManager analyticsManager = AnalyticsManager.getInstance(this,false);

        if (analyticsManager != null) {
            analyticsManager.stopService();
        }

        super.onTerminate();
    }

}
