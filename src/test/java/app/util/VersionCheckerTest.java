/*
 * Plain JUnit tests of VersionChecker.isVersionAllowed(first, second), where the result is true
 * when the first version is at least the second. An empty first argument, a null or empty second
 * argument, "DEFAULT" as the first argument, and any part that is not a number all allow the
 * version. Otherwise the dotted parts are compared as numbers from the left, and the first part
 * that differs decides.
 */
package app.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VersionCheckerTest {

    @Test
    public void missingOrSpecialVersionsAreAllowed() {
        assertTrue(VersionChecker.isVersionAllowed("", "2.0"));
        assertTrue(VersionChecker.isVersionAllowed("1.0", null));
        assertTrue(VersionChecker.isVersionAllowed("1.0", ""));
        assertTrue(VersionChecker.isVersionAllowed("DEFAULT", "2.0"));
        // a part that is no number makes parsing throw, which allows the version
        assertTrue(VersionChecker.isVersionAllowed("1.x", "1.2"));
    }

    @Test
    public void theFirstDifferingPartDecides() {
        // Equal versions are allowed.
        assertTrue(VersionChecker.isVersionAllowed("1.2", "1.2"));
        // "1.2" is lower than "1.2.1": the first two parts tie and the missing third part counts
        // as lower.
        assertFalse(VersionChecker.isVersionAllowed("1.2", "1.2.1"));
        assertTrue(VersionChecker.isVersionAllowed("1.2.1", "1.2"));
        // The parts compare as numbers, not text: 10 > 9, so "1.10" passes "1.9".
        assertTrue(VersionChecker.isVersionAllowed("1.10", "1.9"));
        // The first parts differ (1 < 2), so the later parts are never looked at.
        assertFalse(VersionChecker.isVersionAllowed("1.9.9", "2.0"));
    }
}
