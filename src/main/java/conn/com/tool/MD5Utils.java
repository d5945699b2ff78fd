/*
 * Hashes the UTF-8 bytes of text with MD5 and renders the 16-byte digest as lower-case
 * hexadecimal.
 */
package conn.com.tool;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as 32 lower-case hex digits.
 */
public class MD5Utils {

    public static String md5Password(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder builder = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // Masking turns a negative byte such as -1 into 255 before formatting.
                int value = b & 0xff;
                // Values below 16 get a leading zero, e.g. 0x0a becomes "0a", so the result is
                // always 32 characters.
                if (value < 0x10) {
                    builder.append('0');
                }
                builder.append(Integer.toHexString(value));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java runtime has MD5.
            throw new IllegalStateException(e);
        }
    }
}
