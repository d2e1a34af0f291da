/*
 * Splits a code string into type and value pairs and picks a landing type and value from them.
 * parseCode first looks for a raw code, meaning all digits or "R" followed by digits. It stores a
 * raw code whole as one "R" entry with landing type "H". Any other code goes to parseCodeValues,
 * which recursively cuts the string after each run of digits; buildTypeAndValue then turns each
 * piece into a pair, and the last pair becomes the landing code. parseCode creates the list, so
 * parseCodeValues expects codeParsedData to hold one already.
 */
package app.util;

import com.dorrotia.pojo.CodeParsedData;
import com.dorrotia.pojo.CodeTypeAndValue;

import java.util.ArrayList;
import java.util.List;

public class CodeParser {

    //This will parse the code and  add the values to the parsed data object
    public static void parseCodeValues(CodeParsedData codeParsedData, String code) {
        if (code == null || code.trim().equals("")) {
            return;
        }

        List<CodeTypeAndValue> codeTypeAndValues = codeParsedData.getCodeTypeAndValues();
        boolean digitFound = false;

        // A piece ends at the first non-digit that follows at least one digit, and letters before
        // any digit stay in the piece.
        for (int i = 0; i < code.length(); i++) {
            char c = code.charAt(i);
            if (Character.isDigit(c)) {
                digitFound = true;
            } else {
                if (digitFound) {
                    CodeTypeAndValue codeTypeAndValue = buildTypeAndValue(code.substring(0, i));
                    codeTypeAndValues.add(codeTypeAndValue);
                    // The rest of the string, starting at that non-digit, is parsed by recursion,
                    // so "A12B34" adds ("A","12") and then ("B","34"). The return keeps this call
                    // from also adding the whole string below.
                    parseCodeValues(codeParsedData, code.substring(i, code.length()));
                    return;
                }
            }
        }
        CodeTypeAndValue codeTypeAndValue = buildTypeAndValue(code);
        codeTypeAndValues.add(codeTypeAndValue);
    }


    public static CodeTypeAndValue buildTypeAndValue(String code) {
        CodeTypeAndValue codeTypeAndValue = new CodeTypeAndValue();
        // The type is always a single character, so "AB12" gives type "A" and value "B12".
        String type = code.substring(0, 1);
        if (type == null || type.equals("") || type.equalsIgnoreCase("R-")) {
            codeTypeAndValue.setType("R");
        } else {
            codeTypeAndValue.setType(code.substring(0, 1));
        }
        codeTypeAndValue.setValue(stripPrefix(code, 1));
        return codeTypeAndValue;
    }


    /**
     * Anything Integer.parseInt accepts counts as numeric, including a signed "-5". Unsigned digit
     * runs too large for an int, such as "12345678901", also count, because they fail parseInt but
     * match the regex. Null fails both checks and returns false.
     */
    public static boolean isNumeric(String str) {
        try {
            Integer.parseInt(str);
        } catch (NumberFormatException nfe) {
            return str != null && str.matches("[0-9]+");
        }
        return true;
    }

    public static CodeParsedData parseCode(String code) {
        if (code == null || code.trim().equals("")) {
            return null;
        }
        CodeParsedData codeParsedData = new CodeParsedData();
        boolean isPotentialRawCode = false;
        if (isNumeric(code)) {
            //code is numeric
            isPotentialRawCode = true;
        } else {

            String prefix = null;

            if (startsWithPrefix(code, "R")) {
                prefix = "R";
            }

            // The prefix match is case-sensitive, so "R123" is a raw code, while "r123" and "R12A"
            // go through segment parsing.
            if (prefix != null && isNumeric(stripPrefix(code, prefix.length()))) {
                isPotentialRawCode = true;
            }

        }
        List<CodeTypeAndValue> codeTypeAndValues = new ArrayList<CodeTypeAndValue>();
        codeParsedData.setCodeTypeAndValues(codeTypeAndValues);
        if (isPotentialRawCode) {
            codeParsedData.setLandingCodeType("H");
            codeParsedData.setLandingCodeValue(code);
            CodeTypeAndValue codeTypeAndValue = new CodeTypeAndValue();
            codeTypeAndValue.setType("R");
            codeTypeAndValue.setValue(code);
            codeTypeAndValues.add(codeTypeAndValue);
            return codeParsedData;
        }
        parseCodeValues(codeParsedData, code);
        // The last parsed piece becomes the landing code, so "A12B34" lands on type "B" with value
        // "34".
        if (codeTypeAndValues.size() > 0) {
            CodeTypeAndValue codeTypeAndValue = codeTypeAndValues.get(codeTypeAndValues.size() - 1);
            codeParsedData.setLandingCodeValue(codeTypeAndValue.getValue());
            codeParsedData.setLandingCodeType(codeTypeAndValue.getType());
        }

        return codeParsedData;
    }


    public static boolean startsWithPrefix(String data, String prefix) {
        if (data == null || data.trim().length() == 0) {
            return false;
        }
        return data.startsWith(prefix);
    }

    public static String stripPrefix(String data, int prefixLength) {
        String stringWithoutPrefix = "";
        if (data == null || data.length() == 0) {
            return stringWithoutPrefix;
        }
        stringWithoutPrefix = data.substring(prefixLength);
        return stringWithoutPrefix;
    }


}
