package app.log;

import android.util.Log;

/** Debug log lines of the app. */
public final class AppLogger {

    private AppLogger() {
    }

    public static void log(String tag, Object message) {
        Log.d(tag, String.valueOf(message));
    }
}
