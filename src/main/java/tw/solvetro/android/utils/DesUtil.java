/*
 * Encrypts a string with DES in ECB mode under the fixed key constant and returns the ciphertext
 * as single-line Base64.
 */
package tw.solvetro.android.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES加密（DES/ECB/PKCS5Padding，UTF-8明文，结果为Base64字符串），
 * 用于第三方登录时加密登录信息，服务端用同一密钥解密。
 */
public class DesUtil {

    private static final String KEY = "tellavel";
    private static final String TRANSFORMATION = "DES/ECB/PKCS5Padding";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String encryptStr(String str) {
        try {
            // DESKeySpec takes the first 8 bytes of the key bytes; the key and cipher are rebuilt
            // on every call.
            SecretKey key = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(KEY.getBytes(UTF_8)));
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // PKCS5 padding always adds at least one byte and rounds up to whole 8-byte blocks. So
            // 5 bytes of text give 8 bytes and 12 Base64 characters, and 8 bytes give 16 bytes and
            // 24 characters.
            return Base64.encodeToString(cipher.doFinal(str.getBytes(UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Checked crypto failures become unchecked, so callers need no catch; a null str
            // throws NullPointerException, which is not caught here.
            throw new IllegalStateException(e);
        }
    }
}
