package app.analytics;

import android.content.Context;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;

import java.math.BigDecimal;
import java.util.Currency;

/**
 * Purchase and conversion events, logged through Facebook app events. Without an initialised
 * Facebook SDK the events are dropped, so analytics never breaks a purchase.
 */
public final class AnalyticsClient {

    private final AppEventsLogger logger;

    private AnalyticsClient(AppEventsLogger logger) {
        this.logger = logger;
    }

    public static AnalyticsClient getInstance(Context context) {
        try {
            return new AnalyticsClient(AppEventsLogger.newLogger(context));
        } catch (RuntimeException e) {
            return new AnalyticsClient(null);
        }
    }

    public void logEvent(String eventName, Bundle params) {
        if (logger != null)
            logger.logEvent(eventName, params);
    }

    public void logPurchase(BigDecimal amount, Currency currency, Bundle params) {
        if (logger != null)
            logger.logPurchase(amount, currency, params);
    }
}
