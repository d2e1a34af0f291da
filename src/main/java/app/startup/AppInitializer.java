package app.startup;

import android.content.Context;

import com.google.firebase.FirebaseApp;

/** Brings up the services the app needs before it tracks or uploads anything. */
public final class AppInitializer {

    private AppInitializer() {
    }

    /** Idempotent; never throws. */
    public static void initialize(Context context) {
        try {
            if (FirebaseApp.getApps(context).isEmpty())
                FirebaseApp.initializeApp(context);
        } catch (RuntimeException ignored) {
        }
    }
}
