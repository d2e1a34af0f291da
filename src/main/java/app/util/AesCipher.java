/*
 * Encrypts text to Base64 AES ciphertext and decrypts it back, using the raw bytes of the key
 * string as the AES key. encrypt returns single-line Base64, and decrypt reverses it with the same
 * key. Both methods return null on any failure instead of throwing.
 */
package app.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

    public static String decrypt(String encryptedString, String decryptionKey) throws Exception {
        try {
            byte[] encrypted = Base64.decode(encryptedString, Base64.DEFAULT);
            Cipher decryptCipher = Cipher.getInstance("AES/ECB/PKCS5Padding");

            // AES keys must be 16, 24 or 32 bytes, so a 10-character ASCII key makes init throw
            // and the method returns null.
            SecretKeySpec ks = new SecretKeySpec(decryptionKey.getBytes(), "AES");
            decryptCipher.init(Cipher.DECRYPT_MODE, ks);
            byte[] newPlainText = decryptCipher.doFinal(encrypted);
            return new String(newPlainText);
        } catch (Exception e) {
            return null;
        }
    }

    public static String encrypt(String orginalMessage, String encryptionKey) {
        try {
            byte[] raw = encryptionKey.getBytes();
            Cipher cipherdata = Cipher.getInstance("AES/ECB/PKCS5Padding");
            SecretKeySpec ks = new SecretKeySpec(raw, "AES");
            cipherdata.init(Cipher.ENCRYPT_MODE, ks);
            byte[] encrypted = cipherdata.doFinal(orginalMessage.getBytes());
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

}
