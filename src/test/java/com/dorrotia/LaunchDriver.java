package com.dorrotia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrotia.network.TransportManager;
import com.google.android.gms.auth.api.phone.SmsRetriever;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.StubServer;

/**
 * The host's part of a start: the backend stand-in, the setting that points the app at it, the
 * launcher activity as the manifest declares it, the activity it hands on to, and the main looper.
 */
public final class LaunchDriver {

    public final StubServer server;
    public Activity activity;
    /** The controller of the last activity started, to drive its lifecycle (pause, destroy). */
    public ActivityController<? extends Activity> controller;

    public LaunchDriver(int port) throws IOException {
        server = StubServer.start(port);
        TransportManager.setBaseUrlOverride(server.baseUrl());
        // a launch is a new process: no session (cached policies, pushes, addresses) nor preferences from an earlier test
        app.config.AppSession.instance = null;
        app.config.AppPreferences.instance = null;
        // the tests' OTP broadcasts stand for Play services' SMS Retriever, which holds its send permission
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SmsRetriever.SEND_PERMISSION);
    }

    /** Starts the manifest's launcher activity and follows each of the app's activities it starts. */
    public Activity launch() throws Exception {
        return launch(new Intent(), null);
    }

    /**
     * As launch(), with the given intent (its data, extras, action and flags; the launcher activity
     * unless it names one), stopping at the first activity of class until (when not null).
     */
    public Activity launch(Intent given, Class<? extends Activity> until) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (given.getComponent() != null) intent = new Intent(given);
        else intent.fillIn(given, Intent.FILL_IN_ACTION | Intent.FILL_IN_DATA);
        // what the app started before this launch is not part of it
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        while (intent != null) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            controller = Robolectric.buildActivity(type, intent).setup();
            activity = controller.get();
            Activity current = activity;
            if (until != null && until.isInstance(current)) break;
            waitFor(() -> current.isFinishing() || shadowOf(current).peekNextStartedActivity() != null, 20_000);
            Intent next = shadowOf(current).getNextStartedActivity();
            // only the app's own activities are followed (not, say, the permission dialog)
            intent = next != null && next.getComponent() != null
                    && context.getPackageName().equals(next.getComponent().getPackageName()) ? next : null;
        }
        return activity;
    }

    /** The screen shown in the main activity's fragment container. */
    public androidx.fragment.app.Fragment shown() {
        return ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fragment_main);
    }

    /** Waits until the main activity shows a screen of this class. */
    public boolean waitForScreen(Class<?> type, long millis) throws InterruptedException {
        return waitFor(() -> type.isInstance(shown()), millis);
    }

    /** Runs the main looper (and its clock) until the condition holds or the time is up. */
    public static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            if (condition.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    /** The texts a person sees on the screen, top to bottom. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), texts);
    }

    /** Writes screen.png and texts.txt of the activity's window into dir. */
    public void capture(File dir) throws IOException {
        dir.mkdirs();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, "screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Files.write(new File(dir, "texts.txt").toPath(), String.join("\n", visibleTexts(root)).getBytes(StandardCharsets.UTF_8));
    }

    public void stop() {
        TransportManager.setBaseUrlOverride(null);
        server.stop();
    }
}
