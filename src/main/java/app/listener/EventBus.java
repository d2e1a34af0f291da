package app.listener;

/** The host router: what a screen asks of the activity that holds it. */
public interface EventBus {
    /** Opens screen {@code fragmentId} with {@code data}. */
    void navigateToFragment(int fragmentId, Object data);

    /** Any other host event (header, badges, back stack, listener registration, ...). */
    void handleEvent(int eventCode, Object data);
}
