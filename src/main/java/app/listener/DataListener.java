package app.listener;

/** Callback from an adapter or child view to the screen that owns it. */
public interface DataListener {
    void onItemAction(int viewId, Object data);
}
