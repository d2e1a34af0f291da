package app.util;

/** Null-safe checks on strings from the server and from input fields. */
public final class ValueChecks {

    private ValueChecks() {
    }

    /** True for null, empty or blank. */
    public static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }

    /** True for an empty value or one that reads as the number 0 ("0", "0.0"). */
    public static boolean isNullOrZero(String value) {
        if (isEmpty(value)) {
            return true;
        }
        try {
            return Double.parseDouble(value.trim()) == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
