package app.listener;

/** App-wide broadcast callback (connectivity, SMS). */
public interface ViewEventListener {
    void onBroadcastReceived(String action, Object data);
}
