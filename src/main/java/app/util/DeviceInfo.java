/*
 * Reads device details: the mobile network operator name, the Android ID from secure settings, and
 * a readable OS version. Each lookup is an independent static call with no shared state. The
 * operator and version lookups fall back to "NOT_FOUND".
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.lang.reflect.Field;

public class DeviceInfo {

    public static String getCarrierName(Activity activity) {
        TelephonyManager telephonyManager = ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE));
        if (telephonyManager != null) {
            String carrierName = telephonyManager.getNetworkOperatorName();
            // An operator named "Android" is reported as "EMULATOR". A null or empty name falls
            // through to "NOT_FOUND".
            if ("Android".equalsIgnoreCase(carrierName)) {
                return "EMULATOR";
            } else if (carrierName != null && !carrierName.equals("")) {
                return carrierName;
            }
        }
        return "NOT_FOUND";
    }


    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);

    }


    public static String getOsVersion() {
        String ver = "NOT_FOUND";

        int apiLevel = Build.VERSION.SDK_INT;
        if (apiLevel >= Build.VERSION_CODES.M) {
            ver = Build.VERSION.RELEASE;
        } else {
            // Below API 23, the version is the name of the first VERSION_CODES int constant equal
            // to SDK_INT, so API 21 gives "LOLLIPOP". With no match, it stays "NOT_FOUND".
            Field[] fields = Build.VERSION_CODES.class.getFields();
            for (Field field : fields) {
                try {
                    if (field.getType() == int.class && field.getInt(null) == apiLevel) {
                        ver = field.getName();
                        break;
                    }
                } catch (IllegalAccessException ignored) {
                }
            }
        }
        return ver;
    }


    public static String getAppVersion() {
        return "1.7.1";
    }


}
