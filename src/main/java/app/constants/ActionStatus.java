package app.constants;

/** The after-sale actions an order offers (OrderGroupDetailData/OrderDataAtProductLevel actionStatus). */
public final class ActionStatus {

    public static final String CANCEL = "CANCEL";
    public static final String RETURN = "RETURN";
    public static final String EXCHANGE = "EXCHANGE";
    public static final String CANCEL_RETURN = "CANCEL_RETURN";
    public static final String CANCEL_EXCHANGE = "CANCEL_EXCHANGE";
    public static final String RETURN_EXCHANGE = "RETURN_EXCHANGE";

    /** Shown for a cart whose shipping fee is not given. */
    public static final String DEFAULT_SHIPPING_TEXT = "FREE";

    /** Set while a profile change waits for its OTP. */
    public static boolean verifyOtpRequested;

    private ActionStatus() {
    }
}
