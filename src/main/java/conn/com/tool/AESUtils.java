package conn.com.tool;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES signing of request parameters: AES/ECB/PKCS5Padding with the key's UTF-8 bytes as the
 * secret (16, 24 or 32 bytes), the result in Base64 without line breaks.
 */
public class AESUtils {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String encrypt(String key, String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(UTF_8), "AES"));
            byte[] encrypted = cipher.doFinal(text.getBytes(UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            // Only a key of the wrong length gets here; the key is fixed, so this is a build error.
            throw new IllegalStateException("AES encryption failed", e);
        }
    }
}
