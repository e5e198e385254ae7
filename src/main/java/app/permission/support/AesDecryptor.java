/*
 * Decrypts a URL-safe Base64 string with AES in CBC mode, deriving both key and IV from one
 * passphrase. The key is first forced to exactly 16 characters, and the IV is that key reversed.
 * Any failure in decoding, decryption or trimming returns null.
 */
package app.permission.support;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES解密器
 */
public class AesDecryptor {
    public static String paddingKey = new String(
            new byte[]{'P', 'L', 'A', 'C', 'E', 'H', 'O', 'L', 'D', 'E', 'R', '_', 'P', 'A', 'D', '_',
                    '0', '0'});

    public static String decrypt(String key,String codeStr) {
        // Example: a 3-character key gets the padding string appended and is cut to 16 characters;
        // the reverse of those 16 characters becomes the IV.
        key = normalizeKey(key);
        StringBuffer buffer = new StringBuffer(key);
        String iv = buffer.reverse().toString();
        String target = null;
        try {
            IvParameterSpec ivParameterSpec = new IvParameterSpec(
                    iv.getBytes("UTF-8"));
            SecretKeySpec keySpec = new SecretKeySpec(
                    key.getBytes("UTF-8"), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivParameterSpec);
            byte[] encrypted = Base64.decode(codeStr, Base64.URL_SAFE);
            byte[] original = (cipher.doFinal(encrypted));
            target = new String(original);
            // The last 7 characters of the plaintext are dropped; a plaintext shorter than 7
            // characters throws here and ends as null.
            return target.substring(0, target.length() - 7);
        } catch (Exception ignore) {
            return null;
        }
    }

    /**
     * Null or empty input is replaced by a fixed 16-character key, shorter keys are padded then
     * cut, and longer keys are truncated to their first 16 characters.
     */
    public static String normalizeKey(String key) {
        if (key == null || key.isEmpty()) {
            key = new String(new byte[]{'P', 'L', 'A', 'C', 'E', 'H', 'O', 'L',
                    'D', 'E', 'R', '_', 'K', 'E', 'Y', '0',});
        } else if (key.length() < 16) {
            key = key + paddingKey;
            key = key.substring(0, 16);
        } else if (key.length() > 16) {
            key = key.substring(0, 16);
        }
        return key;
    }
}
