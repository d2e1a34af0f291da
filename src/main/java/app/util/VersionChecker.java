/*
 * Decides whether a dotted numeric version meets a minimum version. Both strings are split on dots
 * and compared part by part from the left. An empty version, an empty or null minimum, the word
 * "DEFAULT", or any exception during parsing all count as allowed.
 */
package app.util;

import java.util.ArrayList;
import java.util.List;

public class VersionChecker {

    public static boolean isVersionAllowed(String versionNumber, String allowedVersionNumber) {

        try {
            if (ValueChecks.isEmpty(versionNumber) || allowedVersionNumber == null || ValueChecks.isEmpty(allowedVersionNumber) || versionNumber.equalsIgnoreCase("DEFAULT")) {
                return true;
            } else {
                // Split with an escaped dot, because split takes a regex. For example, "2.10.1"
                // gives ["2", "10", "1"].
                String versionArray[] = versionNumber.split("\\.");
                String allowedVersionArray[] = allowedVersionNumber.split("\\.");
                List<String> userVersionNosList = new ArrayList<String>();
                List<String> allowedVersionNosList = new ArrayList<String>();

                if (versionArray != null && versionArray.length > 0) {
                    for (String value : versionArray) {
                        userVersionNosList.add(value);
                    }
                }

                if (allowedVersionArray != null && allowedVersionArray.length > 0) {
                    for (String value : allowedVersionArray) {
                        allowedVersionNosList.add(value);
                    }
                }

                return compareVersionLists(userVersionNosList, allowedVersionNosList);
            }
        } catch (Exception ex) {
            // Non-numeric parts make parseInt throw, and that also counts as allowed.
            return true;
        }
    }

    /**
     * Recursively compares and consumes both lists, removing equal leading parts. "1.2.3" against
     * "1.3" fails at 2 < 3. "1.2" against "1.2.1" fails because the user list runs out first.
     * Running out of allowed parts passes.
     */
    public static boolean compareVersionLists(List<String> userVersionNosList, List<String> allowedVersionNosList) {

        if (allowedVersionNosList.size() > 0) {
            if (userVersionNosList.size() < 1) {
                return false;
            }

            int allowedVersionPart = Integer.parseInt(allowedVersionNosList.get(0));
            int userVersionPart = Integer.parseInt(userVersionNosList.get(0));

            if (allowedVersionPart == userVersionPart) {
                // Removing the matched parts mutates the caller's lists.
                userVersionNosList.remove(0);
                allowedVersionNosList.remove(0);
                return compareVersionLists(userVersionNosList, allowedVersionNosList);
            } else {
                if (userVersionPart < allowedVersionPart) {
                    return false;
                } else {
                    return true;
                }
            }
        } else {
            return true;
        }
    }

}
