/*
 * Reformats date strings between two patterns, and formats the current time, both with
 * SimpleDateFormat. convertDate parses and formats in the US locale; on bad input or patterns it
 * prints the stack trace and returns null. formatNow uses the device's default locale.
 */
package app.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatter {


    public static String convertDate(String fromPattern, String toPattern, String time) {

        try {
            SimpleDateFormat sdf = new SimpleDateFormat(fromPattern, Locale.US);
            Date date = sdf.parse(time);
            DateFormat formatter = new SimpleDateFormat(toPattern, Locale.US);
            return formatter.format(date);

        } catch (Exception e) {
            e.printStackTrace();

        }
        return null;
    }

    public static String formatNow(String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date now = new Date();
        return sdf.format(now);
    }

}
