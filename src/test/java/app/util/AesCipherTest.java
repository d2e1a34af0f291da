/*
 * Robolectric tests that AesCipher encrypts text with a string key, gives the same text back when
 * decrypted with that key, and returns null when decrypted with another key instead of throwing.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AesCipherTest {

    /**
     * Sixteen ASCII characters, so sixteen bytes when encoded.
     */
    private static final String KEY = "1234567890ABCDEF";

    @Test
    public void encryptThenDecryptGivesTheTextBack() throws Exception {
        // The ciphertext must differ from the input, and decrypting it must give back the exact
        // JSON text.
        String secret = AesCipher.encrypt("{\"menu\":\"side\"}", KEY);
        assertNotEquals("{\"menu\":\"side\"}", secret);
        assertEquals("{\"menu\":\"side\"}", AesCipher.decrypt(secret, KEY));
    }

    @Test
    public void decryptWithAnotherKeyGivesNull() throws Exception {
        String secret = AesCipher.encrypt("menu", KEY);
        // A different key of the same length makes decrypt return null rather than throw, so
        // callers check for null.
        assertNull(AesCipher.decrypt(secret, "FEDCBA0987654321"));
    }
}
