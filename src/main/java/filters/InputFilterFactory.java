package filters;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Input filters for FloatingInputLayout's text kinds: characters a kind does not allow are dropped
 * as they are typed or pasted.
 */
public final class InputFilterFactory {

    /** 2: a person's name (as AppUtils.validateName). */
    public static final int NAME = 2;
    /** 3: letters and digits, e.g. codes. */
    public static final int ALPHANUMERIC = 3;
    /** 5: an address line (as AppUtils.validateAddress). */
    public static final int ADDRESS = 5;
    /** 8: an e-mail address. */
    public static final int EMAIL = 8;

    private InputFilterFactory() {
    }

    /** Never null; free text (7) and unknown types accept everything. */
    public static InputFilter create(int type) {
        switch (type) {
            case NAME:
                return allowing("[A-Za-z .]");
            case ALPHANUMERIC:
                return allowing("[A-Za-z0-9]");
            case ADDRESS:
                return allowing("[A-Za-z0-9-% .,'/:;()&@!?+=_\u00b0*#\"\n]");
            case EMAIL:
                return allowing("[A-Za-z0-9._%+@-]");
            default:
                return (source, start, end, dest, dstart, dend) -> null;
        }
    }

    private static InputFilter allowing(String characterClass) {
        final Pattern allowed = Pattern.compile(characterClass);
        return (CharSequence source, int start, int end, Spanned dest, int dstart, int dend) -> {
            StringBuilder kept = new StringBuilder(end - start);
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (allowed.matcher(String.valueOf(c)).matches())
                    kept.append(c);
            }
            return kept.length() == end - start ? null : kept.toString();
        };
    }
}
