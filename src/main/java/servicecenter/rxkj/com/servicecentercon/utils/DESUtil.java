/*
 * Encrypts text with DES in ECB mode and returns Base64, so the same data and key always give the
 * same output.
 */
package servicecenter.rxkj.com.servicecentercon.utils;

import android.util.Base64;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES 加密，输出 Base64 文本
 */
public class DESUtil {

    public static String encrypt(String data, String key) {
        try {
            SecretKey secretKey = SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(key.getBytes("UTF-8")));
            // PKCS5 pads to 8-byte blocks, so 5 bytes of data become 8 bytes and then 12 Base64
            // characters.
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            byte[] bytes = cipher.doFinal(data.getBytes("UTF-8"));
            // NO_WRAP keeps the output on one line.
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (GeneralSecurityException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
